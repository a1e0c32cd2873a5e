package de.matthiasmann.twl.model;

/**
 * A single line of the graph
 */
public interface GraphLineModel {

    /**
     * Returns the name of the visual style used to render this line.
     *
     * @return the visual style name
     */
    public String getVisualStyleName();

    /**
     * Returns the number of points which are currently stored
     * in this model.
     *
     * @return the number of points
     */
    public int getNumPoints();

    /**
     * Gets the value of the <code>idx</code> points.
     *
     * @param idx the point index
     * @return the value of the point
     */
    public float getPoint(int idx);

    /**
     * getMinValue and getMaxValue give the value range used to scale this line's points.
     */
    public float getMinValue();

    public float getMaxValue();

}
