/*
 * Brings the card back from the right after it has left to the left; SlideOutListener posts this.
 */
package nl.zalnolia.pocketcards.util;

import android.view.View;
import android.view.animation.TranslateAnimation;

final class SlideInRunnable implements Runnable {

    final CardFlipper flipper;

    SlideInRunnable(CardFlipper flipper) {
        this.flipper = flipper;
    }

    @Override
    public void run() {
        // The end offset is the screen x recorded by slideIn minus the view's left position within
        // its parent; for example, 20 minus 20 gives 0, the laid-out place. The start is 1000
        // pixels to the right.
        final int leftEdge = flipper.location[0] - flipper.view.getLeft();
        final TranslateAnimation aniCardEnter =
                new TranslateAnimation(1000, leftEdge, 0, 0);

        aniCardEnter.setDuration(200);
        aniCardEnter.setFillAfter(true);
        aniCardEnter.setAnimationListener(new SlideInListener(flipper));
        flipper.view.startAnimation(aniCardEnter);
        flipper.view.setVisibility(View.VISIBLE);
    }
}
