package de.matthiasmann.twl.model;

/**
 * Simple abstract integer model with callback support.
 *
 */
public abstract class AbstractIntegerModel extends HasCallback implements IntegerModel {

    /**
     * Callback handling comes from HasCallback; subclasses supply the value methods.
     */
    protected AbstractIntegerModel() {
    }

}
