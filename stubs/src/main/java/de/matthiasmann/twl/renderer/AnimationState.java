/*
 * Stand-in for TWL's AnimationState (TWL is served by no registry here): the library's files only name it and its StateKey.
 */
package de.matthiasmann.twl.renderer;

public class AnimationState {

    public static class StateKey {
    }
}
