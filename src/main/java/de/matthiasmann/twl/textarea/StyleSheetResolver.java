/*
 * Resolves a Style, with startLayout and layoutFinished hooks around layout.
 */
package de.matthiasmann.twl.textarea;

public interface StyleSheetResolver {

    public void startLayout();
    
    public Style resolve(Style style);

    public void layoutFinished();
}
