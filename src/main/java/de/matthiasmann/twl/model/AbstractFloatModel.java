package de.matthiasmann.twl.model;

/**
 * Simple abstract float model with callback support.
 * 
 */
public abstract class AbstractFloatModel extends HasCallback implements FloatModel {

    /**
     * Callback handling comes from HasCallback; subclasses supply the value methods.
     */
    protected AbstractFloatModel() {
    }

}
