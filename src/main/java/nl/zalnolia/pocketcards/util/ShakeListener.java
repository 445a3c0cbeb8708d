/*
 * Clears the flipper's busy flag when the shake animation started by CardFlipper.shake ends, so
 * that isFlipping returns false again.
 */
package nl.zalnolia.pocketcards.util;

import android.view.animation.Animation;

final class ShakeListener implements Animation.AnimationListener  {

    final CardFlipper flipper;

    ShakeListener(CardFlipper flipper) {
        this.flipper = flipper;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        flipper.flipping = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
