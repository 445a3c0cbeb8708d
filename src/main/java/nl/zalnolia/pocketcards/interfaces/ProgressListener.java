package nl.zalnolia.pocketcards.interfaces;

import nl.zalnolia.pocketcards.g.ProgressReport;

public interface ProgressListener {
    /**
     * Called with the report the user picked.
     */
    void onSelected(ProgressReport report);
}
