/*
 * Menu element that holds a BooleanModel and builds a themed button for it. The button wraps the
 * model in a ToggleButtonModel and gets the menu manager's close callback added as a callback.
 */
package de.matthiasmann.twl;

import de.matthiasmann.twl.model.BooleanModel;
import de.matthiasmann.twl.model.ToggleButtonModel;

import java.beans.PropertyChangeEvent;

/**
 * A menu item which displays a checkbox
 */
public class MenuCheckbox extends MenuElement {

    private BooleanModel model;

    public MenuCheckbox() {
    }

    public MenuCheckbox(BooleanModel model) {
        this.model = model;
    }

    public MenuCheckbox(String name, BooleanModel model) {
        super(name);
        this.model = model;
    }

    public BooleanModel getModel() {
        return model;
    }

    public void setModel(BooleanModel model) {
        final BooleanModel oldModel = this.model;
        this.model = model;
        // Fires with the old and new model so that listeners can switch to the new model.
        firePropertyChange("model", oldModel, model);
    }

    @Override
    protected Widget createMenuWidget(final MenuManager mm, int level) {
        MenuBtn btn = new MenuBtn() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                super.propertyChange(evt);
                ((ToggleButtonModel)getModel()).setModel(MenuCheckbox.this.getModel());
            }
        };
        // Wraps the model held at build time; the override above re-points it later.
        btn.setModel(new ToggleButtonModel(getModel()));
        setWidgetTheme(btn, "checkbox");
        btn.addCallback(mm.getCloseCallback());
        return btn;
    }

}
