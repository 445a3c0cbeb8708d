/*
 * Completes the slide-in started by SlideInRunnable. It clears flipping, so isFlipping returns
 * false, then reports onSlideInEnd.
 */
package nl.zalnolia.pocketcards.util;

import android.view.animation.Animation;

final class SlideInListener implements Animation.AnimationListener {

    final CardFlipper flipper;

    SlideInListener(CardFlipper flipper) {
        this.flipper = flipper;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        flipper.flipping = false;

        flipper.callback.onSlideInEnd();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
