/*
 * Names the two color themes, DARK and LIGHT.
 */
package nl.zalnolia.pocketcards.g;

public enum ColorTheme {
    DARK, LIGHT
}
