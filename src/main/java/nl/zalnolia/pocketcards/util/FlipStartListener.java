/*
 * Follows the first half of a flip. It marks the flipper busy when the half starts. At its end it
 * sets showingAnswer, calls onSideChanged while the card is edge-on and queues the second half.
 */
package nl.zalnolia.pocketcards.util;

import android.view.animation.Animation;

final class FlipStartListener implements Animation.AnimationListener {

    final CardFlipper flipper;

    FlipStartListener(CardFlipper flipper) {
        this.flipper = flipper;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        flipper.showingAnswer = true;
        flipper.callback.onSideChanged();
        // Posting runs the second half on a later pass of the UI thread instead of inside this
        // callback.
        flipper.view.post(new FlipBackRunnable(flipper));
    }

    @Override
    public void onAnimationStart(Animation animation) {
        flipper.flipping = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
