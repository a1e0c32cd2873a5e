/*
 * Stand-in for TWL's Rect (TWL is served by no registry here): the library's files only name it.
 */
package de.matthiasmann.twl;

public class Rect {
}
