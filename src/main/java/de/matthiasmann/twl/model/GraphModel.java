package de.matthiasmann.twl.model;

/**
 * The Graph model.
 *
 * It could be seen as a manager for the GraphLines.
 *
 */
public interface GraphModel {

    /**
     * Returns the number of GraphLines.
     *
     * @return the number of GraphLines
     */
    public int getNumLines();

    /**
     * Returns the GraphLine with the specified idx.
     *
     * @param idx a index between 0 (included) and getNumLines() exclusive
     * @return The GraphLineModel for the specified idx.
     */
    public GraphLineModel getLine(int idx);

    /**
     * If this returns true, than the scale for each line is independant.
     *
     * Else the scale for each line is the same (shared scope).
     *
     * @return True, if the scale for each line should be independant.
     */
    public boolean getScaleLinesIndependant();
}
