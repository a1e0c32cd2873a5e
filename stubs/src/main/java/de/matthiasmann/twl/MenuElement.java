/*
 * Stand-in for TWL's MenuElement (TWL is served by no registry here): a named menu entry that tells its listeners
 * of property changes and makes its widget, with MenuBtn, a button that listens to its element.
 */
package de.matthiasmann.twl;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class MenuElement {

    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private String name;

    public MenuElement() {
    }

    public MenuElement(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
        propertyChangeSupport.firePropertyChange(propertyName, oldValue, newValue);
    }

    protected abstract Widget createMenuWidget(MenuManager mm, int level);

    protected void setWidgetTheme(Widget w, String themeName) {
        w.setTheme(themeName);
    }

    /**
     * A menu button that is told of every property change of the element that made it.
     */
    protected class MenuBtn extends Button implements PropertyChangeListener {

        public MenuBtn() {
            propertyChangeSupport.addPropertyChangeListener(this);
        }

        public void propertyChange(PropertyChangeEvent evt) {
            // A plain button shows nothing of its element that could change.
        }
    }
}
