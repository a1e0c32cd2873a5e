/*
 * Stand-in for TWL's HasCallback (TWL is served by no registry here): a list of callbacks that a subclass runs
 * when it signals a change.
 */
package de.matthiasmann.twl.model;

import java.util.ArrayList;

public class HasCallback {

    private final ArrayList<Runnable> callbacks = new ArrayList<Runnable>();

    public void addCallback(Runnable callback) {
        callbacks.add(callback);
    }

    public void removeCallback(Runnable callback) {
        callbacks.remove(callback);
    }

    protected void doCallback() {
        for(Runnable cb : callbacks.toArray(new Runnable[callbacks.size()])) {
            cb.run();
        }
    }
}
