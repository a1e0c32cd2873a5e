/*
 * Stand-in for TWL's ToggleButtonModel (TWL is served by no registry here): a ButtonModel whose selection is a
 * BooleanModel's value, flipped each time its action fires.
 */
package de.matthiasmann.twl.model;

import java.util.ArrayList;

public class ToggleButtonModel implements ButtonModel {

    private final ArrayList<Runnable> actionCallbacks = new ArrayList<Runnable>();
    private final ArrayList<Runnable> stateCallbacks = new ArrayList<Runnable>();
    private BooleanModel model;
    private boolean pressed;
    private boolean armed;
    private boolean hover;
    private boolean enabled = true;

    public ToggleButtonModel(BooleanModel model) {
        this.model = model;
    }

    public void setModel(BooleanModel model) {
        this.model = model;
        fireState();
    }

    public boolean isSelected() {
        return model != null && model.getValue();
    }

    public void setSelected(boolean selected) {
        if(model != null) {
            model.setValue(selected);
            fireState();
        }
    }

    public boolean isPressed() {
        return pressed;
    }

    public void setPressed(boolean pressed) {
        this.pressed = pressed;
        fireState();
    }

    public boolean isArmed() {
        return armed;
    }

    public void setArmed(boolean armed) {
        this.armed = armed;
        fireState();
    }

    public boolean isHover() {
        return hover;
    }

    public void setHover(boolean hover) {
        this.hover = hover;
        fireState();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        fireState();
    }

    public void addActionCallback(Runnable cb) {
        actionCallbacks.add(cb);
    }

    public void removeActionCallback(Runnable cb) {
        actionCallbacks.remove(cb);
    }

    public void fireActionCallback() {
        setSelected(!isSelected());
        for(Runnable cb : actionCallbacks.toArray(new Runnable[actionCallbacks.size()])) {
            cb.run();
        }
    }

    public boolean hasActionCallbacks() {
        return !actionCallbacks.isEmpty();
    }

    public void addStateCallback(Runnable cb) {
        stateCallbacks.add(cb);
    }

    public void removeStateCallback(Runnable cb) {
        stateCallbacks.remove(cb);
    }

    /**
     * This stub does nothing here, unlike TWL's ToggleButtonModel, where connecting subscribes to
     * the BooleanModel's callbacks so the button follows outside changes of the value.
     */
    public void connect() {
    }

    public void disconnect() {
    }

    private void fireState() {
        for(Runnable cb : stateCallbacks.toArray(new Runnable[stateCallbacks.size()])) {
            cb.run();
        }
    }
}
