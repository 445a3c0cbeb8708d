package nl.zalnolia.pocketcards.interfaces;

import nl.zalnolia.pocketcards.g.SetMenuAction;
import nl.zalnolia.pocketcards.g.SetViewMode;

/**
 * A menu action for an own set, or a view mode for a Quizlet set, applied to the set with setId.
 */
public interface QuizletSyncListener {
    void onSetMenuAction(SetMenuAction action, int setId);
    void onQuizletAction(SetViewMode setViewMode, int setId);
}
