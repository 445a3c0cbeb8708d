/*
 * Horizontal swipe direction; CardFlipper.flip uses it to choose which way the card turns.
 */
package nl.zalnolia.pocketcards.util;

public enum SwipeDirection {
    LEFT,
    RIGHT
}
