/*
 * Follows the slide-out started by CardFlipper.slideIn. It marks the flipper busy at the start. At
 * the end it reports onSlideOutEnd while the card is off-screen, then posts SlideInRunnable.
 */
package nl.zalnolia.pocketcards.util;

import android.view.animation.Animation;

final class SlideOutListener implements Animation.AnimationListener {

    final CardFlipper flipper;

    SlideOutListener(CardFlipper flipper) {
        this.flipper = flipper;
    }

    @Override
    public void onAnimationEnd(Animation animation) {

        //no card visible
        flipper.callback.onSlideOutEnd();

        //slide the card back in from the right
        flipper.view.post(new SlideInRunnable(flipper));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        flipper.flipping = true;
    }
}
