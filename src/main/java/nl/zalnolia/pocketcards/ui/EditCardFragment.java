/*
 * Two-sided card editor shared by the add and edit card screens. One EditText serves both sides:
 * questionText and answerText hold each side's text, saveEditorText copies the editor into the
 * current side's field, and loadTextIntoEditor copies it back. A CardFlipper animates the card and
 * calls back through CardAnimationCallbacks, so a flip ends in onSideChanged and onFlipEnd. Saving
 * captures the editor, optionally validates, then reports both texts to the host, which must
 * implement EditorSaveListener.
 */
package nl.zalnolia.pocketcards.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import nl.zalnolia.pocketcards.R;
import nl.zalnolia.pocketcards.util.CardFlipper;
import nl.zalnolia.pocketcards.util.CardSide;
import nl.zalnolia.pocketcards.util.SwipeDirection;
import nl.zalnolia.pocketcards.interfaces.CardAnimationCallbacks;
import nl.zalnolia.pocketcards.interfaces.EditorSaveListener;
import nl.zalnolia.pocketcards.g.Term;

public class EditCardFragment extends Fragment implements CardAnimationCallbacks {
	private ViewGroup rootView;
	private String questionText = "";
	private String answerText = "";
	private EditorSaveListener listener;
	private CardFlipper cardView;
	/**
	 * Set only by validateInput, so a shake follows just the flips that validation starts.
	 */
	private boolean flipPending;

	private void showEditorViews() {
		TextView label = (TextView)getActivity().findViewById(R.id.sideLabel);
		label.setVisibility(View.VISIBLE);
		label.setText("Front");

		getActivity().findViewById(R.id.editCardText).setVisibility(View.VISIBLE);
		getActivity().findViewById(R.id.textPlaceholder).setVisibility(View.GONE);
	}

	private boolean validateInput() {
		boolean result = false;

		// Example: question "", answer "dog", showing ANSWER: the card flips to the empty
		// question, onFlipEnd shakes it, and the method returns false. If the question side is
		// showing, it shakes in place.
		if (questionText.length() == 0) {
			if (getCardView().getSide() == CardSide.ANSWER && answerText.length() > 0) {
				// Marks that the flip came from validation, so onFlipEnd shakes once it
				// completes.
				flipPending = true;
				flipCard();
			} else {
				cardView.shake();
			}
		} else if (answerText.length() == 0) {
			if (getCardView().getSide() == CardSide.QUESTION) {
				flipPending = true;
				flipCard();
			} else {
				cardView.shake();
			}
		} else {
			result = true;
		}
		return result;
	}

	private void saveEditorText() {
		EditText editor = (EditText)getActivity().findViewById(R.id.editCardText);

		// Only the visible side is captured; the other side keeps its last stored text.
		if (getCardView().getSide() == CardSide.QUESTION)
			// The question is on the current side, let's store it
			questionText = editor.getText().toString();
		if (getCardView().getSide() == CardSide.ANSWER)
			answerText = editor.getText().toString();
	}

	private void loadTextIntoEditor() {
		EditText editor = (EditText)getActivity().findViewById(R.id.editCardText);

		if (getCardView().getSide() == CardSide.QUESTION) {
			editor.setText(questionText);
			editor.setHint(R.string.edit_card_front_hint);
		}
		if (getCardView().getSide() == CardSide.ANSWER) {
			editor.setText(answerText);
			editor.setHint(R.string.edit_card_back_hint);
		}

		// Set the cursor always to the last position
		int position = editor.getText().length();
		editor.setSelection(position);
	}

	private CardFlipper getCardView() {
		// Created once and reused, so the flipper keeps the card's current side between calls.
		if (cardView == null) {
			FrameLayout layout = (FrameLayout)getActivity().findViewById(R.id.card);
			cardView = new CardFlipper(layout, this);
		}
		return cardView;
	}

	@Override
	public void onFlipEnd() {
		if (flipPending) {
			getCardView().shake();
			flipPending = false;
		}
	}

	public void showCard(Term card) {
		showEditorViews();
		questionText = card.getTerm();
		answerText = card.getDefinition();
		loadTextIntoEditor();
	}

	public void setEditorState(boolean visible) {
		showEditorViews();

		if (visible)
			getCardView().slideIn();
		else
			loadTextIntoEditor();
	}

	public void saveCard(boolean validate, boolean addAnother) {
		// Reads the field directly, so showCard, refreshEditor or setEditorState must already have
		// created the flipper through getCardView. No callback is sent while a flip animates.
		if (cardView.isFlipping())
			return;

		saveEditorText();
		boolean result;

		if (validate)
			result = validateInput();
		else
			result = true;

		// validate doubles as the host's save flag: an unvalidated request always reaches the
		// host, with save false.
		if (result)
			listener.onSaveRequested(questionText, answerText, validate, addAnother);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement EditorSaveListener, otherwise this cast throws
		// ClassCastException.
		listener = (EditorSaveListener)activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (ViewGroup)inflater.inflate(R.layout.fragment_card, container, false);
		return rootView;
	}

	@Override
	public void onSideChanged() {
		TextView label = (TextView)getActivity().findViewById(R.id.sideLabel);

		if (getCardView().getSide() == CardSide.QUESTION)
			label.setText(R.string.edit_card_front_label);
		else
			label.setText(R.string.edit_card_back_label);
		// After a flip, the editor shows the text stored for the new side.
		loadTextIntoEditor();
	}

	@Override
	public void onSlideOutEnd() {
		// Clears both sides so the next card starts empty.
		questionText = "";
		answerText = "";
		loadTextIntoEditor();
	}

	@Override
	public void onSlideInEnd() {

	}

	public void refreshEditor() {
		showEditorViews();
		getCardView().slideIn();
		loadTextIntoEditor();
	}

	public void flipCard() {
		if (!getCardView().isFlipping()) {
			// Stores the visible side's text before flipping, otherwise typing on it would be lost
			// when the other side loads.
			saveEditorText();
			getCardView().flip(SwipeDirection.LEFT);
		}
	}
}
