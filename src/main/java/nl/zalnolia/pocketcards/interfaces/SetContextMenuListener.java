package nl.zalnolia.pocketcards.interfaces;

import nl.zalnolia.pocketcards.g.SetMenuAction;
import nl.zalnolia.pocketcards.g.QuizletSetMenuAction;

/**
 * A menu action for an own set, or for a Quizlet set, applied to the set with setId.
 */
public interface SetContextMenuListener {
    void onSetMenuAction(SetMenuAction action, int setId);
    /**
     * Quizlet actions have their own method because they use a separate enum.
     */
    void onQuizletAction(QuizletSetMenuAction action, int setId);
}
