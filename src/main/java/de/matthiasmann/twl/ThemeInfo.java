package de.matthiasmann.twl;

/**
 * Access to theme information - used mainly by widget implementations.
 *
 * A ThemeInfo tree is readonly and may be cached.
 *
 */
public interface ThemeInfo extends ParameterMap {

    /**
     * Looks up a nested theme by name below this one.
     */
    public ThemeInfo getChildTheme(String name);

    public String getThemePath();

}
