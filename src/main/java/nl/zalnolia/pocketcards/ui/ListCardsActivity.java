/*
 * Lists the cards of one set in a CardListFragment, with the set's title in the action bar. The
 * set id from the intent is passed to the fragment as an argument. Confirmed deletions arrive
 * through CardSelectionListener and remove the checked cards, end the selection mode and reload
 * the list. onResume reloads too, so cards added in AddCardActivity show on return.
 */
package nl.zalnolia.pocketcards.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;

import nl.zalnolia.pocketcards.R;
import nl.zalnolia.pocketcards.util.RepositoryProvider;
import nl.zalnolia.pocketcards.util.ThemeHelper;
import nl.zalnolia.pocketcards.interfaces.CardSelectionListener;
import nl.zalnolia.pocketcards.g.SetSummary;

public class ListCardsActivity extends ActionBarActivity implements CardSelectionListener {
	private int setId;
	private SetSummary studySet;
	/**
	 * The same tag is used to add the fragment and to find it again in onCreate.
	 */
	private final String fragmentTag = "listcardsfragmentcontainer";
	private RepositoryProvider dataAccess = new RepositoryProvider(this);
	private CardListFragment cardListFragment;

	private void setupActionBar() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setTitle(studySet.title);
	}

	private void addCardListFragment() {
		cardListFragment = new CardListFragment();

		Bundle bundle = new Bundle();
		// The fragment receives the set under the "setId" key, the same key this activity reads
		// from its own intent.
		bundle.putInt("setId", setId);
		cardListFragment.setArguments(bundle);

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.cardListFragment, cardListFragment, fragmentTag);
		transaction.commit();
	}

	private CardListFragment getCardListFragment() {
		return cardListFragment;
	}

	@Override
	public void onDeleteCardsCancelled(DialogFragment dialog) {

	}

	@Override
	public void onDeleteCardsConfirmed(DialogFragment dialog, int[] checked) {
		// Deletes every checked id, then ends the selection mode and reloads so the removed rows
		// disappear.
		dataAccess.getCardStore().deleteByIds(checked);
		cardListFragment.finishActionMode();
		cardListFragment.loadCards();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ThemeHelper.applyTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_card_list);
		ThemeHelper.fixOverlay(this);
		setId = getIntent().getExtras().getInt("setId");
		// studySet must be loaded before setupActionBar reads its title.
		studySet = dataAccess.getSetStore().getSet(setId);

		// After a configuration change the restored fragment is kept, so only one list shows.
		cardListFragment = (CardListFragment) getSupportFragmentManager().findFragmentByTag(fragmentTag);
		if (cardListFragment == null) {
			addCardListFragment();
		}
		setupActionBar();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_card_list, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;

		switch (item.getItemId()) {
			case R.id.menu_list_add:
				Intent intent = new Intent(this, AddCardActivity.class);
				intent.putExtra("setId", setId);
				// No onActivityResult exists here; the list refreshes through onResume when
				// AddCardActivity closes.
				startActivityForResult(intent, 0);

				result = true;
				break;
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

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and on every return to this screen.
		getCardListFragment().loadCards();
	}
}
