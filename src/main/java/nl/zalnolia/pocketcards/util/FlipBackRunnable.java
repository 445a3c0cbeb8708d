/*
 * Plays the second half of a CardFlipper flip, turning the card from edge-on back to flat, and
 * negates the side value. FlipStartListener posts it when the first half ends.
 */
package nl.zalnolia.pocketcards.util;

import android.view.animation.DecelerateInterpolator;

import nl.zalnolia.pocketcards.util2.Flip3DAnimation;

final class FlipBackRunnable implements Runnable {

    final CardFlipper flipper;

    FlipBackRunnable(CardFlipper flipper) {
        this.flipper = flipper;
    }

    @Override
    public void run() {

        // Second half of the flip, from edge-on back to flat
            final Flip3DAnimation rotation =
                    new Flip3DAnimation(flipper.rotation * flipper.direction * -1, 0,
                            flipper.centerX(),flipper.centerY(), 0.0f, false);

            rotation.setDuration(200);
            rotation.setFillAfter(true);
            rotation.setInterpolator(new DecelerateInterpolator());
            rotation.setAnimationListener(new FlipEndListener(flipper));

            flipper.view.startAnimation(rotation);
            // side changes as this half starts; FlipEndListener then clears showingAnswer, leaving
            // getSide on the new face.
            flipper.side = flipper.side * -1;
    }
}
