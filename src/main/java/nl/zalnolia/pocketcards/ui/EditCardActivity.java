/*
 * Edits one existing card. The card id comes from the intent's "cardId" extra, and the card is
 * loaded from the card store. Its parent set's colour tints the accent, and the card's text is
 * handed to the shared EditCardFragment. A save request writes the new question and answer into
 * the loaded Term, updates it in the store, and always closes the screen.
 */
package nl.zalnolia.pocketcards.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import nl.zalnolia.pocketcards.R;
import nl.zalnolia.pocketcards.util.RepositoryProvider;
import nl.zalnolia.pocketcards.util.SetColors;
import nl.zalnolia.pocketcards.util.ThemeHelper;
import nl.zalnolia.pocketcards.interfaces.EditorSaveListener;
import nl.zalnolia.pocketcards.g.SetSummary;
import nl.zalnolia.pocketcards.g.Term;

public class EditCardActivity extends ActionBarActivity implements EditorSaveListener {
	private RepositoryProvider dataAccess = new RepositoryProvider(this);
	private Term card;

	private void loadCard() {
		int cardId = getIntent().getExtras().getInt("cardId");
		card = dataAccess.getCardStore().getById(cardId);
	}

	private void applyAccentColor() {
		// The parent set is found through the card, so loadCard must run before this.
		SetSummary parent = dataAccess.getSetStore().getSet(card.getSetId());
		ImageView accent = (ImageView)findViewById(R.id.studyCardAccent);
		SetColors colors = new SetColors();

		accent.setBackgroundColor(Color.parseColor(
				colors.getColorValue(this, parent.color)));
	}

	private void setupActionBar() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
	}

	private EditCardFragment getCardFragment() {
		return (EditCardFragment)getSupportFragmentManager()
				.findFragmentById(R.id.card);
	}

	@Override
	public void onSaveRequested(String question, String answer, boolean save, boolean addAnother) {
		// save is false when the request comes from the home button, which skips validation and
		// leaves the stored card unchanged.
		if (save) {
			card.setTerm(question);
			card.setDefinition(answer);
			dataAccess.getCardStore().update(card);
		}

		// Never keep open when editing
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ThemeHelper.applyTheme(this);
		super.onCreate(savedInstanceState);
		loadCard();
		setupActionBar();
		setContentView(R.layout.activity_card_edit);
		ThemeHelper.fixOverlay(this);
		applyAccentColor();
		// showCard fills both sides' text from the loaded card; it needs the layout set above.
		getCardFragment().showCard(card);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_editcard, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;

		switch (item.getItemId()) {
			case R.id.menu_edit_flip:
				getCardFragment().flipCard();
				result = true;
				break;
			case R.id.menu_edit_save:
				// There is no save-and-new item here, so addAnother is always false and
				// onSaveRequested ends the activity.
				getCardFragment().saveCard(true, false);
				result = true;
				break;
			case android.R.id.home:
				getCardFragment().saveCard(false, false);
				// Still closes the activity when saveCard returns early because a flip is
				// animating.
				finish();
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}

		return result;
	}
}
