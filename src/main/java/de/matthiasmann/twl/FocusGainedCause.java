/*
 * Enumerates four causes for gaining focus; the constants carry no behavior.
 */
package de.matthiasmann.twl;

public enum FocusGainedCause {
    FOCUS_KEY,
    MOUSE_BTNDOWN,
    CHILD_FOCUSED,
    MANUAL;
}
