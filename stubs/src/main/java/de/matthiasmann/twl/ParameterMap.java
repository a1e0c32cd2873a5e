/*
 * Stand-in for TWL's ParameterMap (TWL is served by no registry here): the library's files only name it.
 */
package de.matthiasmann.twl;

public interface ParameterMap {
}
