/*
 * Drives the card view's animations: a 3D flip in two halves, a slide-out followed by a slide-in,
 * and a shake. State sits in package fields that the listener and runnable classes of this package
 * read and write. flipping marks an animation in progress, side switches between 1 and -1 with
 * each flip, and showingAnswer is true between a flip's midpoint and its end. Results reach the
 * screen through CardAnimationCallbacks: onSideChanged at the midpoint, then onFlipEnd,
 * onSlideOutEnd and onSlideInEnd.
 */
package nl.zalnolia.pocketcards.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import nl.zalnolia.pocketcards.R;
import nl.zalnolia.pocketcards.interfaces.CardAnimationCallbacks;
import nl.zalnolia.pocketcards.util2.Flip3DAnimation;

public class CardFlipper {

    ViewGroup view;
    CardAnimationCallbacks callback;

    /**
     * A value of 1 means the card shows its question while no flip is in progress; each flip
     * negates it.
     */
    int side = 1;
    /**
     * Screen coordinates filled by slideIn and read later by SlideInRunnable.
     */
    int[] location = new int[2];
    /**
     * Each half of a flip turns 90 degrees; the direction sign decides which way.
     */
    int rotation = -90;
    int direction;
    boolean showingAnswer;
    boolean flipping;
    private boolean started;

    public CardFlipper(ViewGroup view, CardAnimationCallbacks callback) {
        this.callback = callback;
        this.view = view;
    }

    final float centerX() {
        return view.getWidth() / 2.0f;
    }

    final float centerY() {
        return view.getHeight() / 2.0f;
    }

    /**
     * Runs the first half of the flip around the view's centre. setFillAfter holds the card
     * edge-on, and FlipStartListener then posts the second half.
     */
    private void animateFlip(int from, int to) {
        final Flip3DAnimation rotation = new Flip3DAnimation(from, to,
                centerX(),centerY(), 0.0f, false);

        rotation.setDuration(200);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new FlipStartListener(this));
        view.startAnimation(rotation);
    }

    /**
     * Combines side with the midpoint flag. For example, after one full flip side is -1 and
     * showingAnswer is false, which gives ANSWER. At the midpoint of the next flip showingAnswer
     * is true, which gives QUESTION, the face about to appear.
     */
    public CardSide getSide() {
        if (side == 1 && !showingAnswer) {
            return CardSide.QUESTION;
        } else if (side == 1 && showingAnswer) {
            return CardSide.ANSWER;
        } else if (side == -1 && !showingAnswer) {
            return CardSide.ANSWER;
        } else if (side == -1 && showingAnswer) {
            return CardSide.QUESTION;
        }
        return null;
    }

    /**
     * RIGHT turns toward +90 degrees; any other direction turns toward -90.
     */
    public void flip(SwipeDirection direction) {
        this.direction = 1;
        if (direction == SwipeDirection.RIGHT) {
            this.direction = -1;
        }

        animateFlip(0, rotation * this.direction);
    }

    /**
     * Resets side so the next card starts on its question. The first call only records the start.
     * Later calls slide the card off to the left, and SlideOutListener then posts SlideInRunnable
     * to bring it back from the right.
     */
    public void slideIn() {
        side = 1;
        view.getLocationOnScreen(location);

        if (this.started) {
            // Offset that moves the view's right edge past the screen's left edge; for example, an
            // x of 20 and a right edge of 300 give -320.
            final int leftEdge = 0
                    - location[0] - view.getRight();
            final TranslateAnimation aniCardLeave =
                    new TranslateAnimation(0, leftEdge, 0, 0);

            aniCardLeave.setDuration(200);
            aniCardLeave.setFillAfter(true);
            aniCardLeave.setAnimationListener(new SlideOutListener(this));
            view.startAnimation(aniCardLeave);
            view.setVisibility(View.VISIBLE);
        }
        this.started = true;
    }

    public boolean isFlipping() {
        return flipping;
    }

    public void shake() {
        Animation animation = AnimationUtils.loadAnimation(this.view.getContext(), R.anim.shake);
        animation.setAnimationListener(new ShakeListener(this));
        // Setting flipping here makes isFlipping report busy until ShakeListener clears it.
        flipping = true;
        view.startAnimation(animation);
    }

}
