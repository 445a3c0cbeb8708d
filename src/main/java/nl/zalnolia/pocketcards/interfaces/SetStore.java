package nl.zalnolia.pocketcards.interfaces;

import java.util.ArrayList;

import nl.zalnolia.pocketcards.g.SetSummary;

/**
 * Stores SetSummary rows; getSet takes the stored row id.
 */
public interface SetStore {
    long insert(SetSummary set);
    /**
     * SqliteSetStore returns SetSummary items sorted by title, ignoring ASCII case.
     */
    ArrayList getAll();
    SetSummary getSet(int setId);
    void delete(SetSummary set);
    void update(SetSummary set);
}
