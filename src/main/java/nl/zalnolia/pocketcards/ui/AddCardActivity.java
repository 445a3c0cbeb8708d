/*
 * Lets the user add new cards to one set. The set id comes from the launching intent, and the
 * set's colour tints the card accent. The hosted EditCardFragment does the editing: menu actions
 * ask it to save, and it answers through onSaveRequested, which inserts a card and then either
 * readies the editor for another card or closes. onCreate must load the set before
 * applyAccentColor reads currentSet, and must set the content view before the fragment is looked
 * up.
 */
package nl.zalnolia.pocketcards.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import java.util.Random;

import nl.zalnolia.pocketcards.R;
import nl.zalnolia.pocketcards.util.RepositoryProvider;
import nl.zalnolia.pocketcards.util.SetColors;
import nl.zalnolia.pocketcards.util.ThemeHelper;
import nl.zalnolia.pocketcards.interfaces.EditorSaveListener;
import nl.zalnolia.pocketcards.g.SetSummary;
import nl.zalnolia.pocketcards.g.Term;

public class AddCardActivity extends ActionBarActivity implements EditorSaveListener {
	private SetSummary currentSet;
	private RepositoryProvider dataAccess = new RepositoryProvider(this);

	private void loadSetFromIntent() {
		int setId = getIntent().getExtras().getInt("setId");
		currentSet = dataAccess.getSetStore().getSet(setId);
	}

	private void applyAccentColor() {
		ImageView accent = (ImageView)findViewById(R.id.studyCardAccent);

		SetColors colors = new SetColors();
		// The set's color holds a colour name chosen at creation, mapped here to a colour
		// string that Color.parseColor accepts.
		String color = colors.getColorValue(this, currentSet.color);
		accent.setBackgroundColor(Color.parseColor(color));
	}

	private void setupActionBar() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
	}

	private EditCardFragment getCardFragment() {
		return (EditCardFragment)getSupportFragmentManager().findFragmentById(R.id.card);
	}

	@Override
	public void onSaveRequested(String question, String answer, boolean save, boolean addAnother) {
		// save is false when the home button starts the request, because saveCard passes its
		// validate flag through as save, so leaving this way stores nothing.
		if (save) {
			// Card ids are random in 0..99999, so two cards can collide; the card is tied to the
			// set through currentSet.setId.
			Term card = new Term(new Random().nextInt(100000),
					currentSet.setId, question, answer);

			dataAccess.getCardStore().insert(card);
		}

		// addAnother is true only for the save-and-new menu item; setEditorState(true) slides the
		// card in again instead of closing.
		if (addAnother) {
			getCardFragment().setEditorState(true);
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate and before the layout is inflated.
		ThemeHelper.applyTheme(this);
		super.onCreate(savedInstanceState);
		loadSetFromIntent();
		setupActionBar();
		setContentView(R.layout.activity_card_edit);
		ThemeHelper.fixOverlay(this);
		applyAccentColor();
		// refreshEditor needs the layout above, since it finds the fragment's views through the
		// activity.
		getCardFragment().refreshEditor();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_addcard, menu);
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
				// Saving from the menu validates first; an incomplete card makes the fragment flip
				// or shake instead of calling back.
				getCardFragment().saveCard(true, false);
				result = true;
				break;
			case R.id.menu_edit_saveandnew:
				getCardFragment().saveCard(true, true);
				result = true;
				break;
			case android.R.id.home:
				getCardFragment().saveCard(false, false);
				// saveCard returns without calling back while a flip animates, so this call still
				// closes the activity in that case.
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
