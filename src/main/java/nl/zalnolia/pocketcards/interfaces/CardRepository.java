package nl.zalnolia.pocketcards.interfaces;

import java.util.ArrayList;

import nl.zalnolia.pocketcards.g.SetSummary;

/**
 * Stores SetSummary rows; getSet takes the stored row id, even though the parameter is named pos.
 */
public interface CardRepository {
    long insert(SetSummary set);
    ArrayList getAll();
    SetSummary getSet(int pos);
    void delete(SetSummary set);
    void update(SetSummary set);
}
