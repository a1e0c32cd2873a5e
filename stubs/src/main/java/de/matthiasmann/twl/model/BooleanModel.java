/*
 * Stand-in for TWL's BooleanModel (TWL is served by no registry here): a boolean value that a caller supplies.
 */
package de.matthiasmann.twl.model;

public interface BooleanModel {

    public boolean getValue();

    public void setValue(boolean value);
}
