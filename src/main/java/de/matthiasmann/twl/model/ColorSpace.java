package de.matthiasmann.twl.model;

/**
 * Describes a color space from which a color can be chosen / edited.
 *
 */
public interface ColorSpace {

    public String getColorSpaceName();

    public int getNumComponents();

    /**
     * For the per-component getters, idx runs from 0 to getNumComponents() - 1.
     */
    public String getComponentName(int idx);

    public String getComponentShortName(int idx);

    /**
     * Component values are expected to lie between getMinValue and getMaxValue for the same idx.
     */
    public float getMinValue(int idx);

    public float getMaxValue(int idx);

    public float getDefaultValue(int idx);

    /**
     * Converts the components to RGB.
     *
     * @param components the components of a color.
     * @return The RGB color as a packed int.
     */
    public int toRGB(float[] components);

    /**
     * Converts the RGB color to the components.
     *
     * @param RGB The RGB color as a packed int.
     * @return An array with all component values
     */
    public float[] fromRGB(int RGB);
}
