/*
 * Runs one study or test session over the cards of a set. onCreate reads the extras and then loads
 * the cards. If the set id is found in the Quizlet repository, the cards are downloaded and arrive
 * in onTermsLoaded; otherwise they come from the local card store. startSession picks a scheduler
 * by session type and shows its first card in the StudyCardFragment. The correct and wrong buttons
 * advance the session, and onFinished opens TestResultsActivity with the totals. The activity
 * serves as the session, download and progress listener for its helpers.
 */
package nl.zalnolia.pocketcards.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;

import nl.zalnolia.pocketcards.R;
import nl.zalnolia.pocketcards.h.QuizletClient;
import nl.zalnolia.pocketcards.util.RepositoryProvider;
import nl.zalnolia.pocketcards.util.SetColors;
import nl.zalnolia.pocketcards.util.ThemeHelper;
import nl.zalnolia.pocketcards.interfaces.QuizletCallbacks;
import nl.zalnolia.pocketcards.interfaces.CardScheduler;
import nl.zalnolia.pocketcards.interfaces.SessionCallbacks;
import nl.zalnolia.pocketcards.interfaces.ProgressListener;
import nl.zalnolia.pocketcards.g.ProgressReport;
import nl.zalnolia.pocketcards.g.SetSummary;
import nl.zalnolia.pocketcards.g.SessionType;
import nl.zalnolia.pocketcards.g.Term;
import nl.zalnolia.pocketcards.g.RandomScheduler;
import nl.zalnolia.pocketcards.g.StudySet;
import nl.zalnolia.pocketcards.g.OrderedScheduler;

public class SessionActivity extends ActionBarActivity implements SessionCallbacks, QuizletCallbacks, ProgressListener {
    /**
     * Built with this activity when the field is initialized, before onCreate runs;
     * readIntentExtras and loadCards both read from it.
     */
    private RepositoryProvider dataStore = new RepositoryProvider(this);
    /**
     * This activity is passed as every listener, so download results come back through
     * onTermsLoaded.
     */
    private QuizletClient quizletLoader = new QuizletClient(this, this, this);

    /**
     * Null until startSession runs. The button handlers, menu edit and onActivityResult all call
     * into it.
     */
    private CardScheduler session;

    private int setId;
    private SessionType sessionType;
    private String setTitle;
    private boolean randomize;
    private boolean swap;
    /**
     * Non-null only when the set id is found in the Quizlet repository. It decides whether the
     * cards are downloaded and whether the first menu item is shown.
     */
    private StudySet cachedSet;
    /**
     * The local set record, read only for its accent colour.
     */
    private SetSummary currentSet;

    /**
     * The spinner and loading text stay visible until onTermsLoaded hides them.
     */
    private void loadSet(StudySet set) {
        // The spinner appears before the request starts, so it shows for the whole download.
        showLoading();

        quizletLoader.loadTerms(set.id);
    }

    @SuppressWarnings("unchecked")
    private void startSession(ArrayList deck) {
        showCardView();

        // STUDY uses RandomScheduler and TEST uses OrderedScheduler. Both receive this activity as
        // their callbacks, the set id, the randomize flag and the deck.
        switch (sessionType) {
            case STUDY:
                session = new RandomScheduler(this, this, setId, randomize, deck);
                break;
            case TEST:
                session = new OrderedScheduler(this, this, setId, randomize, deck);
                break;
        }

        StudyCardFragment studyCardFragment = getStudyCardFragment();

        // The swap flag tells the fragment whether the term and definition trade sides.
        if (studyCardFragment != null) studyCardFragment.showCard(session.next(), swap);
    }

    private void setupActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(setTitle);
    }

    @SuppressWarnings("unchecked")
    private void loadCards() {
        // A set found in the repository is downloaded. Any other set reads its cards from the
        // local store, which returns them directly, so no loading state is shown.
        if (hasCachedSet()) {
            loadSet(cachedSet);
        } else {
            startSession(dataStore.getCardStore().listBySet(setId));
        }
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();

        // The session type is read as a Serializable. Absent keys read as 0 for the id, false for
        // the flags and null for the title.
        sessionType = (SessionType) getIntent().getSerializableExtra("sessionType");
        setId       = extras.getInt("setId");
        setTitle    = extras.getString("setTitle");
        randomize   = extras.getBoolean("randomize");
        swap        = extras.getBoolean("swap");

        // Both lookups use the same id against different stores, and either may return null.
        currentSet  = dataStore.getSetStore().getSet(setId);
        cachedSet   = dataStore.getQuizletRepository().getSet(setId);
    }

    private boolean hasCachedSet() {
        return cachedSet != null;
    }

    /*
        View methods
    */
    private void showCardView() {
        // The card frame becomes visible only when a session starts.
        FrameLayout card = (FrameLayout) findViewById(R.id.card);
        card.setVisibility(View.VISIBLE);

        setAccentColor();
    }

    private void setAccentColor() {
        // Needs currentSet from readIntentExtras. The colour code must be a string that
        // Color.parseColor accepts, or it throws.
        int accent = Color.parseColor(new SetColors().getColorValue(this, currentSet.color));

        ImageView accentView = (ImageView) findViewById(R.id.studyCardAccent);
        accentView.setBackgroundColor(accent);
    }

    private View progressBar() {
        return findViewById(R.id.progress_bar);
    }

    private View loadingText() {
        return findViewById(R.id.loading_quizletcards_text);
    }

    private void showProgressBar() {
        View progressBar = progressBar();

        progressBar.setVisibility(View.VISIBLE);
    }

    private void showLoading() {
        showProgressBar();

        loadingText().setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        // GONE, so the hidden spinner and text take no layout space.
        progressBar().setVisibility(View.GONE);
        loadingText().setVisibility(View.GONE);
    }

    private void showConfirmationButtons() {
        findViewById(R.id.confirmationButtons).setVisibility(View.VISIBLE);
    }

    private void hideConfirmationButtons() {
        // INVISIBLE rather than GONE, so the button row keeps its space and the card does not
        // shift between answers.
        findViewById(R.id.confirmationButtons).setVisibility(View.INVISIBLE);
    }

    private StudyCardFragment getStudyCardFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();

        // Found by id in the activity layout, so this returns null until setContentView has run.
        return (StudyCardFragment) fragmentManager.findFragmentById(R.id.cardFragment);
    }

    /*
        Event callbacks
     */
    @Override
    public void onSetsLoaded(ArrayList sets) {
        // nothing
    }

    @Override
    public void onFinished(ProgressReport report) {
        // Sends all three counts; TestResultsActivity reads only totalCards and totalCorrect.
        // finish then closes this session behind the results screen.
        Intent intent = new Intent(this, TestResultsActivity.class);

        intent.putExtra("totalCards", report.total);
        intent.putExtra("totalWrong", report.wrong);
        intent.putExtra("totalCorrect", report.correct);

        startActivity(intent);

        finish();
    }

    @Override
    public void onProfileLoaded() {
        // nothing
    }

    @Override
    public void onTermsLoaded(ArrayList deck) {
        hideLoading();

        // An empty deck counts as a failed download. The activity closes and a long toast reports
        // the failure.
        if (deck.size() == 0) {
            finish();

            Toast.makeText(this, "Failed to download the cards from Quizlet.", Toast.LENGTH_LONG).show();
        } else {
            startSession(deck);
        }
    }

    @Override
    public void onCardFlipped() {
        // The answer buttons appear only after a flip, and onCorrectClick hides them again before
        // the next card.
        showConfirmationButtons();
    }

    @Override
    public void onAuthenticating() {
        // nothing
    }

    @Override
    public void onAuthenticated() {
        // nothing
    }

    @Override
    public void onAuthError() {
        // nothing
    }

    /*
        Activity event handling
    */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_study, menu);

        return true;
    }

    /*
        Menu event callbacks
     */
    @Override
    public boolean onPrepareOptionsMenu (Menu menu) {
        // The first item of the inflated menu shows only for local sets and hides for downloaded
        // ones, so this depends on item order in the menu resource.
        menu.getItem(0).setVisible(!hasCachedSet());
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        switch(item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.menu_edit_card:
                Intent intent = new Intent(this, EditCardActivity.class);
                // Edits the card now on screen. Request code 0 is what onActivityResult matches.
                intent.putExtra("cardId", getStudyCardFragment().getCard().getId());
                startActivityForResult(intent, 0);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The text is redrawn for any result. For request code 0, the scheduler is refreshed and
        // the text is redrawn again, so edits to the shown card appear.
        getStudyCardFragment().refreshCardText();

        switch(requestCode) {
            case 0:
                session.refresh();
                getStudyCardFragment().refreshCardText();
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView, so the views inflate with
        // it.
        ThemeHelper.applyTheme(this);

        super.onCreate(savedInstanceState);

        // The extras are read first because the title and set records come from them. loadCards
        // runs last because it touches views in the inflated layout.
        readIntentExtras();

        setupActionBar();

        setContentView(R.layout.activity_study);
        ThemeHelper.fixOverlay(this);

        loadCards();
    }

    /*
        Button click handling
     */
    public void onCorrectClick(View view) {
        StudyCardFragment cardFrag = getStudyCardFragment();

        // Clicks are ignored while the card is flipping.
        if (!cardFrag.isFlipping() && cardFrag.isSwipeEnabled()) {
            hideConfirmationButtons();

            Term nextCard = session.next();

            // A null card means the session has ended. It is expected to report through
            // onFinished.
            if (nextCard != null) {
                cardFrag.showCard(nextCard, swap);
            }
        }
    }

    public void onWrongClick(View view) {
        // Marks the current card wrong, then advances through the correct-answer path.
        session.markWrong();
        onCorrectClick(view);
    }
}
