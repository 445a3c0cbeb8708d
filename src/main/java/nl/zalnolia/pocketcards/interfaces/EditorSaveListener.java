package nl.zalnolia.pocketcards.interfaces;

public interface EditorSaveListener {
    /**
     * save says whether the card is to be stored, addAnother whether a new card follows.
     */
    void onSaveRequested(String question, String answer, boolean save, boolean addAnother);
}
