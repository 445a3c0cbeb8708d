package nl.zalnolia.pocketcards.interfaces;

import nl.zalnolia.pocketcards.g.SetMenuAction;
import nl.zalnolia.pocketcards.g.SetViewMode;

/**
 * Overloaded: the argument type decides whether a menu action or a view mode applies to the item
 * at position.
 */
public interface QuizletSyncListener {
    void onItemSelected(SetMenuAction action, int position);
    void onItemSelected(SetViewMode setViewMode, int position);
}
