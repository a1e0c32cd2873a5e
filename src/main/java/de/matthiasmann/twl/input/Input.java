package de.matthiasmann.twl.input;

import de.matthiasmann.twl.GUI;

/**
 * An Input class polls the input system.
 *
 * The input will be polled before a repaint.
 * 
 */
public interface Input {

    /**
     * Polls the input system.
     * @param gui The GUI that called this function
     */
    public boolean pollInput(GUI gui);

}
