package de.matthiasmann.twl.model;

/**
 * The data source for the AutoCompletionWindow.
 * Implement this interface to provide auto completion data.
 */
public interface AutoCompletionDataSource {

    /**
     * This is called to collect all potential suggestions.
     * It should search all potential matches and return the best ones
     * in the <code>result</code> object.
     *
     * The result object can be reused by multiple calls so it is not necessary
     * to allocate a new result object.
     *
     * @param text The text for which auto completion should be provided.
     * @param maxResults The maximum number result. The result must not be longer than this.
     * @param result A cached result object.
     * @return The result passed in as parameter <code>result</code>.
     */
    public AutoCompletionResult collectSuggestions(String text, int maxResults, AutoCompletionResult result);

}
