/*
 * Names the face a card shows; CardFlipper.getSide returns one of these.
 */
package nl.zalnolia.pocketcards.util;

public enum CardSide {
    QUESTION,
    ANSWER
}
