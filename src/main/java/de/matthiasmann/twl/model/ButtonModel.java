/*
 * Button state contract made of five boolean flags with setters, action callbacks that can be
 * fired and queried, state callbacks, and connect and disconnect hooks.
 */
package de.matthiasmann.twl.model;

public interface ButtonModel {

    public boolean isSelected();
    public boolean isPressed();
    public boolean isArmed();
    public boolean isHover();
    public boolean isEnabled();

    public void setSelected(boolean selected);
    public void setPressed(boolean pressed);
    public void setArmed(boolean armed);
    public void setHover(boolean hover);
    public void setEnabled(boolean enabled);

    public void addActionCallback(Runnable cb);
    public void removeActionCallback(Runnable cb);
    /**
     * Lets callers run the action callbacks directly, without a button press.
     */
    public void fireActionCallback();
    public boolean hasActionCallbacks();

    public void addStateCallback(Runnable cb);
    public void removeStateCallback(Runnable cb);

    public void connect();
    public void disconnect();
}
