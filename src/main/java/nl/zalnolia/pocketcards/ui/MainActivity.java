/*
 * Home screen: shows either the set list or a Quizlet sign-in status fragment in content_frame,
 * one at a time. When launched with a callback URI, it hands the code and state to QuizletClient.
 * The client then reports through QuizletCallbacks: authenticating, error, or authenticated.
 * Authenticated loads the profile image, and onProfileLoaded then shows a toast, the set list and
 * a refreshed menu. A confirmed session dialog starts SessionActivity with the chosen set and
 * options. Returning from settings recreates the activity with the current theme.
 */
package nl.zalnolia.pocketcards.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.util.ArrayList;

import nl.zalnolia.pocketcards.R;
import nl.zalnolia.pocketcards.util.RepositoryProvider;
import nl.zalnolia.pocketcards.util.ThemeHelper;
import nl.zalnolia.pocketcards.interfaces.QuizletCallbacks;
import nl.zalnolia.pocketcards.interfaces.SessionDialogListener;
import nl.zalnolia.pocketcards.g.SessionType;
import nl.zalnolia.pocketcards.h.AuthErrorFragment;
import nl.zalnolia.pocketcards.h.AuthenticatingFragment;
import nl.zalnolia.pocketcards.h.QuizletClient;

public class MainActivity extends ActionBarActivity
		implements QuizletCallbacks, SessionDialogListener {
	private final String fragmentTag = "listsetsfragmentcontainer";
	private RepositoryProvider dataAccess = new RepositoryProvider(this);
	private QuizletClient quizletAuth = new QuizletClient(this, this, this);

	private void showFragment(Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// replace removes whatever fragment is in content_frame, so the list and the sign-in
		// fragments never show together.
		transaction.replace(R.id.content_frame, fragment, fragmentTag);
		transaction.commit();
	}

	private void showSetsFragment() {
		showFragment(new SetListFragment());
	}

	private SetListFragment getSetsFragment() {
		// Looks up whatever fragment currently occupies content_frame and casts it to the set
		// list.
		return (SetListFragment)getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private void openSettings() {
		Intent intent = new Intent(this, SettingsActivity.class);
		// Request code 2 is the only one onActivityResult acts on.
		startActivityForResult(intent, 2);
	}

	private void showHelpDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_help_title);
		// The help text is parsed as HTML, so its markup is rendered as formatting.
		builder.setMessage(Html.fromHtml(getString(R.string.dialog_help_message)))
				.setPositiveButton(R.string.dialog_help_positivebutton,
						new MainActivityDialogListener(this));
		AlertDialog helpDialog = builder.create();
		helpDialog.show();
	}

	private void openCreateSet() {
		Intent intent = new Intent(this, CreateSetActivity.class);
		startActivityForResult(intent, 0);
	}

	@Override
	public void onCancel(DialogFragment dialog) {

	}

	@Override
	public void onConfirm(DialogFragment dialog, int setId, String setTitle,
							 SessionType type, boolean shuffle, boolean swap) {
		// SessionActivity receives the set id, title, shuffle and swap flags, and session type
		// under these extra keys.
		Intent intent = new Intent(this, SessionActivity.class);
		intent.putExtra("setId", setId);
		intent.putExtra("setTitle", setTitle);
		intent.putExtra("randomize", shuffle);
		intent.putExtra("swap", swap);
		intent.putExtra("sessionType", type);
		startActivity(intent);
	}

	@Override
	public void onSetsLoaded(ArrayList sets) {

	}

	@Override
	public void onAuthenticating() {
		showFragment(new AuthenticatingFragment());
	}

	@Override
	public void onTermsLoaded(ArrayList sets) {

	}

	@Override
	public void onAuthError() {
		showFragment(new AuthErrorFragment());
	}

	@Override
	public void onAuthenticated() {
		// Authentication alone does not show the sets; they appear once the profile has loaded.
		quizletAuth.loadProfileImage();
	}

	@Override
	public void onProfileLoaded() {
		Toast.makeText(this, "You have successfully logged in to Quizlet", Toast.LENGTH_LONG).show();
		showSetsFragment();
		// Rebuilds the menu so onPrepareOptionsMenu shows the refresh item now that a token
		// exists.
		supportInvalidateOptionsMenu();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result from settings, even a cancel, recreates the activity.
		switch (requestCode) {
			case 2:
				ThemeHelper.recreateWithTheme(this);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ThemeHelper.applyTheme(this);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_set_list);
		ThemeHelper.fixOverlay(this);
		getSupportActionBar().setTitle(R.string.app_name);

		try {
			Uri callbackUri = getIntent().getData();

			// A launch with data carries the sign-in callback; a plain launch shows the set list.
			if (callbackUri != null) {
				String code = callbackUri.getQueryParameter("code");
				String state = callbackUri.getQueryParameter("state");
				quizletAuth.handleAuthCallback(code, state);
			} else {
				showSetsFragment();
			}
		} catch (Exception exception) {
			// Fall back to the set list
			showSetsFragment();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_pocketset_sets, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;

		switch (item.getItemId()) {
			case R.id.menu_add_set:
				openCreateSet();
				result = true;
				break;
			case R.id.menu_refresh:
				// With the Quizlet sign-in fragments in content_frame, the cast in getSetsFragment
				// fails; the refresh item is hidden until a token exists.
				getSetsFragment().refreshSets(true);
				result = true;
				break;
			case R.id.menu_settings:
				openSettings();
				result = true;
				break;
			case R.id.menu_help:
				showHelpDialog();
				result = true;
				break;
			default:
				result = super.onOptionsItemSelected(item);
				break;
		}

		return result;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Picks the refresh item by position, so it must stay second in the menu resource. It is
		// visible only when a Quizlet token is stored.
		MenuItem refreshButton = menu.getItem(1);
		refreshButton.setVisible(dataAccess.getQuizletRepository().hasToken());
		return super.onPrepareOptionsMenu(menu);
	}
}
