package nl.zalnolia.pocketcards.g;

/**
 * Counts sent when an ordered session ends; correct equals total minus wrong.
 */
public class ProgressReport {

    public int total, wrong, correct;

}
