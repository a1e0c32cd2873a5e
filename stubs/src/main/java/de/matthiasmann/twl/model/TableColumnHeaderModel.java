/*
 * Stand-in for TWL's TableColumnHeaderModel (TWL is served by no registry here): the library's files only name it.
 */
package de.matthiasmann.twl.model;

public interface TableColumnHeaderModel {
}
