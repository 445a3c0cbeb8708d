/*
 * Completes a flip when its second half ends. It clears flipping and showingAnswer so that getSide
 * reads from side alone, then calls onFlipEnd.
 */
package nl.zalnolia.pocketcards.util;

import android.view.animation.Animation;

final class FlipEndListener implements Animation.AnimationListener {

    final CardFlipper flipper;

    FlipEndListener(CardFlipper flipper) {
        this.flipper = flipper;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        flipper.flipping = false;
        flipper.showingAnswer = false;
        flipper.callback.onFlipEnd();
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
