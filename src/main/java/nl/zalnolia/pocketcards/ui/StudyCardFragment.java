/*
 * Displays the current session card and flips it on swipes. SessionActivity calls showCard, which
 * stores the card, binds views from the host activity on the first call and slides the card in
 * through a CardFlipper made on first use. Swipes seen by SwipeGestureListener flip the card. The
 * flipper calls onSideChanged and onSlideOutEnd to redraw the text, and onFlipEnd to tell the
 * activity a flip finished. The swapped flag decides whether the question side shows the term or
 * the definition.
 */
package nl.zalnolia.pocketcards.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import nl.zalnolia.pocketcards.R;
import nl.zalnolia.pocketcards.util.CardFlipper;
import nl.zalnolia.pocketcards.util.CardSide;
import nl.zalnolia.pocketcards.util.SwipeDirection;
import nl.zalnolia.pocketcards.util.SwipeGestureListener;
import nl.zalnolia.pocketcards.interfaces.CardAnimationCallbacks;
import nl.zalnolia.pocketcards.interfaces.SessionCallbacks;
import nl.zalnolia.pocketcards.interfaces.SwipeCallback;
import nl.zalnolia.pocketcards.g.Term;

public class StudyCardFragment extends Fragment implements View.OnTouchListener, CardAnimationCallbacks, SwipeCallback {
    private View rootView;
    private TextView cardText;
    private FragmentActivity activity;
    private SessionCallbacks sessionListener;
    private SwipeGestureListener swipeDetector;

    /**
     * When true, the term shows on the answer side and the definition on the question side.
     */
    private boolean swapped;
    private Term currentCard;
    private CardFlipper flipController;

    private void showQuestionText() {
        cardText.setText(currentCard.getTerm());
        cardText.setTypeface(null, Typeface.NORMAL);
    }

    private void showAnswerText() {
        cardText.setText(currentCard.getDefinition());
        // The definition is set in italic, while showQuestionText resets the term to normal style.
        cardText.setTypeface(null, Typeface.ITALIC);
    }

    /**
     * Built on first use over the activity's card frame, so that frame must already exist; every
     * later call reuses the same flipper.
     */
    private CardFlipper getFlipController() {
        if (flipController == null) {
            ViewGroup container = (ViewGroup) getActivity().findViewById(R.id.card);
            flipController = new CardFlipper(container, this);
        }

        return flipController;
    }

    /*
        Event handling
     */
    @Override
    public void onFlipEnd() {
        sessionListener.onCardFlipped();

        // The side label stays fully visible for 1000 ms, then fades out over 500 ms. setFillAfter
        // keeps it hidden at the end.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setStartOffset(1000);
        animation.setDuration(500);
        animation.setFillAfter(true);

        TextView testLabel = (TextView) activity.findViewById(R.id.sideLabel);
        testLabel.startAnimation(animation);
    }

    public void showCard(Term card, boolean swapCards) {
        currentCard = card;
        swapped = swapCards;

        // Views are looked up once, on the first card. The text is filled before the slide-in, so
        // the first card arrives with text.
        if (activity == null) {
            activity = getActivity();
            cardText = (TextView) activity.findViewById(R.id.textPlaceholder);
            refreshCardText();
        }

        // Created once, on the first card, from the root view's context; onTouch forwards every
        // touch to it.
        if (swipeDetector == null) {
            swipeDetector = new SwipeGestureListener(rootView.getContext(), this);
        }

        // Every card, the first included, enters with a slide-in.
        getFlipController().slideIn();
    }

    @Override
    public void onSideChanged() {
        refreshCardText();
    }

    @Override
    public void onSlideOutEnd() {
        refreshCardText();
    }

    @Override
    public void onSlideInEnd() {

    }

    @Override
    public void onSwipeLeft() {
        // A swipe during a running flip is ignored, so flips never overlap.
        if (!isFlipping()) {
            getFlipController().flip(SwipeDirection.LEFT);
        }
    }

    @Override
    public void onSwipeRight() {
        if (!isFlipping()) {
            getFlipController().flip(SwipeDirection.RIGHT);
        }
    }

    public boolean isSwipeEnabled() {
        return true;
    }

    public boolean isFlipping() {
        // Reads the field directly, so it expects showCard to have built the flipper already.
        return flipController.isFlipping();
    }

    public Term getCard() {
        return currentCard;
    }

    public void refreshCardText() {
        // The side and the swapped flag choose the text. For example, ANSWER with swapped false
        // shows the definition, and ANSWER with swapped true shows the term.
        if (getFlipController().getSide() == CardSide.ANSWER) {
            if (swapped) {
                showQuestionText();
            } else {
                showAnswerText();
            }
        }

        if (getFlipController().getSide() == CardSide.QUESTION) {
            if (swapped) {
                showAnswerText();
            } else {
                showQuestionText();
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity must implement SessionCallbacks, or this cast throws.
        sessionListener = (SessionCallbacks) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_card, container, false);

        // Long clicks are off, and every touch on the card goes to onTouch.
        rootView.setLongClickable(false);
        rootView.setOnTouchListener(this);

        return rootView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns whether the detector consumed the event.
        return swipeDetector.onTouch(event);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
