/*
 * Three horizontal alignment constants, declared in the order left, center, right.
 */
package de.matthiasmann.twl;

/**
 * Horizontal alignment.
 */
public enum HAlignment {
    LEFT,
    CENTER,
    RIGHT;
}
