/*
 * Base for column header models that have no header states: it reports an empty state list, and
 * false for any column and state index.
 */
package de.matthiasmann.twl.model;

import de.matthiasmann.twl.renderer.AnimationState;

/**
 * Simple abstract TableColumnHeaderModel which does not support any state.
 *
 */
public abstract class AbstractTableColumnHeaderModel implements TableColumnHeaderModel {
    /**
     * A single zero-length array is shared, so each call returns the same instance without
     * allocating.
     */
    private static final AnimationState.StateKey[] EMPTY_STATE_ARRAY = new AnimationState.StateKey[0];

    public AnimationState.StateKey[] getColumnHeaderStates() {
        return EMPTY_STATE_ARRAY;
    }

    public boolean getColumnHeaderState(int column, int stateIdx) {
        return false;
    }
}
