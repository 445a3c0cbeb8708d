/*
 * Names four set actions: rename, change color, edit cards, remove.
 */
package nl.zalnolia.pocketcards.g;

public enum SetMenuAction {
    RENAME, CHANGE_COLOR, EDIT_CARDS, REMOVE
}
