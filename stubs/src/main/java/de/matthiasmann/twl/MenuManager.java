/*
 * Stand-in for TWL's MenuManager (TWL is served by no registry here): an open menu that its close callback closes.
 */
package de.matthiasmann.twl;

public class MenuManager {

    private boolean open = true;
    private final Runnable closeCallback = new Runnable() {
        public void run() {
            open = false;
        }
    };

    public Runnable getCloseCallback() {
        return closeCallback;
    }

    public boolean isOpen() {
        return open;
    }
}
