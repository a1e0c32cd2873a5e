package de.matthiasmann.twl;

/**
 * A rectangle which is sensitive to mouse events
 * 
 */
public abstract class MouseSensitiveRectangle extends Rect {

    /**
     * @return true if the mouse pointer is above this rectangle
     */
    public abstract boolean isMouseOver();
}
