package nl.zalnolia.pocketcards.g;

/**
 * Menu actions that can be chosen for a Quizlet set: view it on the web or change its colour.
 */
public enum QuizletSetMenuAction {
    /**
     * Picked by menu row index through values(), so reordering changes what each row does.
     */
    VIEW, EDIT_COLOR
}
