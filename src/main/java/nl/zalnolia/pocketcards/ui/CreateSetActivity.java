/*
 * Collects a title and a colour name for a new set, stores the set and closes. The create button
 * starts disabled, and a SetTitleWatcher is given this activity. getCreateButton is
 * package-private, unlike the other view lookups, so it is reachable from that watcher in this
 * package. The colour spinner is filled from a string array, and the chosen entry is stored as
 * text.
 */
package nl.zalnolia.pocketcards.ui;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Random;

import nl.zalnolia.pocketcards.R;
import nl.zalnolia.pocketcards.util.RepositoryProvider;
import nl.zalnolia.pocketcards.util.ThemeHelper;
import nl.zalnolia.pocketcards.g.SetSummary;

public class CreateSetActivity extends ActionBarActivity {
	private RepositoryProvider dataAccess = new RepositoryProvider(this);

	private void setupActionBar() {
		getSupportActionBar().setTitle(R.string.activity_title_set_create);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	private void setupListeners() {
		// Any later enabling of the button is left to SetTitleWatcher.
		getCreateButton().setEnabled(false);
		getTitleField().addTextChangedListener(new SetTitleWatcher(this));
	}

	private EditText getTitleField() {
		return (EditText)findViewById(R.id.set_title);
	}

	final Button getCreateButton() {
		return (Button)findViewById(R.id.create_button);
	}

	private String getSelectedColor() {
		// The spinner entry text becomes set.color, which the card screens later map through
		// SetColors.getColorValue.
		return ((Spinner)findViewById(R.id.colorSpinner))
				.getSelectedItem().toString();
	}

	private void setupColorSpinner() {
		Spinner spinner = (Spinner)findViewById(R.id.colorSpinner);

		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				R.array.setcolors, android.R.layout.simple_spinner_item);

		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
	}

	public void createButtonClick(View view) {
		SetSummary set = new SetSummary();
		// Ids are drawn at random from 0 to 99999999, so two sets can draw the same id.
		set.setId = new Random().nextInt(100000000);
		// Surrounding whitespace is dropped, so "  Verbs " is stored as "Verbs".
		set.title = getTitleField().getText().toString().trim();
		set.color = getSelectedColor();

		dataAccess.getSetStore().insert(set);
		// MainActivity started this screen with request code 0, which its onActivityResult does
		// not act on.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ThemeHelper.applyTheme(this);
		super.onCreate(savedInstanceState);
		// The layout must be set before the spinner and button lookups that follow.
		setContentView(R.layout.activity_set_create);
		ThemeHelper.fixOverlay(this);
		setupActionBar();
		setupColorSpinner();
		setupListeners();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;

		switch (item.getItemId()) {
			case android.R.id.home:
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
