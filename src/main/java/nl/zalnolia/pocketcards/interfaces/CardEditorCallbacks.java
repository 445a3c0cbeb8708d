package nl.zalnolia.pocketcards.interfaces;

/**
 * Actions the card editor reports: go to the next card, go back, flip the card, or finish.
 */
public interface CardEditorCallbacks {

    void onNext();

    void onPrevious();

    void onFlip();

    void onFinish();
}
