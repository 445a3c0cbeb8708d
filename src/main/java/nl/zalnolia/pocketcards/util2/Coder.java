/*
 * Abstract base holding an output byte buffer and the current write position in it.
 */
package nl.zalnolia.pocketcards.util2;

abstract class Coder {

    public byte[] output;

    public int position;

}
