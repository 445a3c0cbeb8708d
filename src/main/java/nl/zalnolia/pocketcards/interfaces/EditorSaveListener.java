package nl.zalnolia.pocketcards.interfaces;

public interface EditorSaveListener {
    /**
     * isNext and isPrevious say whether the save came with a step forward or a step back.
     */
    void onSave(String term, String definition, boolean isNext, boolean isPrevious);
}
