package nl.zalnolia.pocketcards.g;

/**
 * Counts sent when an ordered session ends; remaining equals total minus done.
 */
public class ProgressReport {

    public int total, done, remaining;

}
