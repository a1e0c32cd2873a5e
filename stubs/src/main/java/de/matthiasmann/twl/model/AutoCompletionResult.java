/*
 * Stand-in for TWL's AutoCompletionResult (TWL is served by no registry here): the library's files only name it.
 */
package de.matthiasmann.twl.model;

public class AutoCompletionResult {
}
