/*
 * Formats list item numbers either in decimal or, when a character list is given, through
 * TextUtil.toCharListNumber.
 */
package de.matthiasmann.twl.textarea;

import de.matthiasmann.twl.utils.TextUtil;

public class OrderedListType {

    /**
     * Built with a null character list, so it always formats in decimal.
     */
    public static final OrderedListType DECIMAL = new OrderedListType();

    protected final String characterList;

    public OrderedListType() {
        this.characterList = null;
    }

    public OrderedListType(String characterList) {
        this.characterList = characterList;
    }

    public String format(int nr) {
        // Numbers below 1 fall back to decimal even when a list is set; for example, 0 gives "0".
        if(nr >= 1 && characterList != null) {
            return TextUtil.toCharListNumber(nr, characterList);
        } else {
            return Integer.toString(nr);
        }
    }

}
