package nl.zalnolia.pocketcards.interfaces;

/**
 * Steps of the card animations the card view reports: the side changes at a flip's midpoint, the
 * flip ends, the card is off screen after sliding out, and it has slid back in.
 */
public interface CardAnimationCallbacks {

    /**
     * Comes before onFlipEnd for the same flip.
     */
    void onSideChanged();

    void onFlipEnd();

    void onSlideOutEnd();

    void onSlideInEnd();
}
