/*
 * Stand-in for TWL's TextUtil (TWL is served by no registry here): only the list marker numbering.
 */
package de.matthiasmann.twl.utils;

public class TextUtil {

    /**
     * Writes a number over a character list the way list markers count: with "abc...z", 1 is a, 26 is z,
     * 27 is aa and 28 is ab.
     *
     * @param value the number, at least 1
     * @param list the characters to count with
     * @return the number written with those characters
     */
    public static String toCharListNumber(int value, String list) {
        if(value < 1) {
            throw new IllegalArgumentException("value");
        }
        StringBuilder sb = new StringBuilder();
        int n = list.length();
        while(value > 0) {
            value--;
            sb.append(list.charAt(value % n));
            value /= n;
        }
        return sb.reverse().toString();
    }
}
