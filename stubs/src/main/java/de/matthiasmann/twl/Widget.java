/*
 * Stand-in for TWL's Widget (TWL is served by no registry here): a widget with only its theme name.
 */
package de.matthiasmann.twl;

public class Widget {

    private String theme = "";

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }
}
