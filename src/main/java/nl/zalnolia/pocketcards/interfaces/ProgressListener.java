package nl.zalnolia.pocketcards.interfaces;

import nl.zalnolia.pocketcards.g.ProgressReport;

public interface ProgressListener {
    /**
     * Called with the final report when the session has shown every card.
     */
    void onFinished(ProgressReport report);
}
