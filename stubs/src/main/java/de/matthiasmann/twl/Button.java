/*
 * Stand-in for TWL's Button (TWL is served by no registry here): a widget over a ButtonModel that runs its
 * callbacks when the model fires its action.
 */
package de.matthiasmann.twl;

import de.matthiasmann.twl.model.ButtonModel;
import java.util.ArrayList;

public class Button extends Widget {

    private final ArrayList<Runnable> callbacks = new ArrayList<Runnable>();
    private final Runnable actionCallback = new Runnable() {
        public void run() {
            for(Runnable cb : callbacks.toArray(new Runnable[callbacks.size()])) {
                cb.run();
            }
        }
    };
    private ButtonModel model;

    public ButtonModel getModel() {
        return model;
    }

    public void setModel(ButtonModel model) {
        if(this.model != null) {
            this.model.removeActionCallback(actionCallback);
        }
        this.model = model;
        model.addActionCallback(actionCallback);
    }

    public void addCallback(Runnable callback) {
        callbacks.add(callback);
    }
}
