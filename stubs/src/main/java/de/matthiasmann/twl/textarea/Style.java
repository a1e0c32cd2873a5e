/*
 * Stand-in for TWL's Style (TWL is served by no registry here): the library's files only name it.
 */
package de.matthiasmann.twl.textarea;

public class Style {
}
