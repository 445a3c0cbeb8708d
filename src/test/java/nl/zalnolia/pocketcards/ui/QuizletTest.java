/*
 * Runs the Quizlet login, sync and study flows against a local QuizletServer. The server reads a
 * tab-separated data file that each test may rewrite while it runs. The app reaches the server
 * through the "pref_key_quizlet_server" preference. Login goes through the settings screen, then a
 * plain HTTP request to the login address, then the redirect address fed back into MainActivity.
 * Sync results are checked by the set list rows, and results that arrive in the background are
 * waited for with waitFor.
 */
package nl.zalnolia.pocketcards.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.zalnolia.pocketcards.R;
import nl.zalnolia.pocketcards.g.AuthToken;
import nl.zalnolia.pocketcards.g.SessionType;
import nl.zalnolia.pocketcards.g.SetSummary;
import nl.zalnolia.pocketcards.g.StudySet;
import nl.zalnolia.pocketcards.h.AuthErrorFragment;
import quizlet.QuizletServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuizletTest extends UiTest {
    private QuizletServer server;
    private Path data;

    /**
     * Each test works on a fresh temporary copy, so editData never changes the shared data file.
     */
    @Before
    public void startServer() throws IOException {
        data = Files.createTempFile("quizlet", ".tsv");
        Files.copy(Paths.get("stubs/quizlet/quizlet-data.tsv"), data, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        server = new QuizletServer(data, 0);
        // The port in the server address is read back from the running server, not fixed in the
        // test.
        prefs().putString("pref_key_quizlet_server", "http://127.0.0.1:" + server.port()).commit();
    }

    @After
    public void stopServer() throws IOException {
        // Stops the server before its data file is deleted.
        server.stop();
        Files.delete(data);
    }

    /**
     * Returns an editor; callers must commit() before their change is seen.
     */
    static android.content.SharedPreferences.Editor prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
    }

    /**
     * Replaces every occurrence in the whole file. For example, "Capitals" becomes "World
     * capitals" wherever it appears.
     */
    void editData(String from, String to) throws IOException {
        String text = new String(Files.readAllBytes(data), StandardCharsets.UTF_8);
        Files.write(data, text.replace(from, to).getBytes(StandardCharsets.UTF_8));
    }

    /** The browser's part: opens the address and returns where the login page sends it. */
    static String browse(String address) throws IOException {
        // With redirects turned off, the Location header of the first response is read; it is null
        // if the login page does not redirect.
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setInstanceFollowRedirects(false);
        String location = connection.getHeaderField("Location");
        connection.disconnect();
        return location;
    }

    /** Logs in from the settings screen and returns the address the login page sends back. */
    String loginReturnAddress() throws Exception {
        // Clicking the login preference starts a browser intent, and that intent's data is the
        // authorization address, which includes the generated state.
        SettingsActivity settings = start(SettingsActivity.class);
        settings.findPreference("pref_key_quizlet_login").getOnPreferenceClickListener()
                .onPreferenceClick(settings.findPreference("pref_key_quizlet_login"));
        Intent browser = shadowOf(settings).getNextStartedActivity();
        return browse(browser.getDataString());
    }

    /**
     * First checks that the manifest sends a VIEW of this address to MainActivity, then starts
     * that activity with it.
     */
    MainActivity returnTo(String address) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo.name);
        return start(MainActivity.class, intent);
    }

    boolean errorShown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof AuthErrorFragment;
    }

    /**
     * The toast is taken as the sign that the code exchange has finished.
     */
    void logIn() throws Exception {
        MainActivity main = returnTo(loginReturnAddress());
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    List<String> setRows(MainActivity main) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < SetListTest.list(main).getCount(); i++) {
            rows.add(String.join("/", texts(SetListTest.row(main, i))));
        }
        return rows;
    }

    /**
     * Showing sets is only switched on after login, and a new MainActivity is started so that it
     * loads both of the user's sets.
     */
    MainActivity syncedMain() throws Exception {
        logIn();
        prefs().putBoolean("pref_key_quizlet_show_sets", true).commit();
        MainActivity main = start(MainActivity.class);
        waitFor(() -> SetListTest.list(main).getCount() == 2);
        return main;
    }

    @Test
    public void logsInThroughTheLoginPageAndStoresTheToken() throws Exception {
        MainActivity main = returnTo(loginReturnAddress());
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("You have successfully logged in to Quizlet", ShadowToast.getTextOfLatestToast());
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof SetListFragment);
        AuthToken token = store.getQuizletRepository().getToken();
        assertEquals("anna", token.userId);
        assertTrue(store.getQuizletRepository().hasToken());
        assertTrue(menu(main).findItem(R.id.menu_refresh).isVisible());
    }

    /**
     * A forged or missing state shows the error screen at once, with no network call. An unknown
     * code only fails once the exchange comes back, so that case waits. It must leave no token and
     * keep the refresh item hidden.
     */
    @Test
    public void aWrongStateOrARefusedCodeShowsTheErrorScreen() throws Exception {
        String address = loginReturnAddress();
        // The regex replaces only the state value, up to the next '&'.
        MainActivity main = returnTo(address.replaceAll("state=[^&]*", "state=forged"));
        assertTrue(errorShown(main));
        // The leading '&' means this removes the whole state parameter; it only matches if state
        // is not the first parameter.
        assertTrue(errorShown(returnTo(address.replaceAll("&state=[^&]*", ""))));

        main = returnTo(address.replaceAll("code=[^&]*", "code=unknown"));
        MainActivity refused = main;
        waitFor(() -> errorShown(refused));
        assertFalse(store.getQuizletRepository().hasToken());
        assertFalse(menu(main).findItem(R.id.menu_refresh).isVisible());
    }

    /**
     * First sync: two sets. Then favourites are turned on, set 1001's title is changed and its
     * "eten" term row is removed, so the refresh gives three rows: Birds is added, Dutch verbs
     * drops from 3 cards to 2, and the renamed set is re-sorted. Commenting out the "set 1001"
     * line removes that set from both the list and the repository.
     */
    @Test
    public void syncAddsUpdatesAndRemovesTheUsersSets() throws Exception {
        MainActivity main = syncedMain();
        assertEquals(Arrays.asList("Capitals/2 cards/Quizlet/Menu", "Dutch verbs/3 cards/Quizlet/Menu"), setRows(main));

        prefs().putBoolean("pref_key_quizlet_show_favs", true).commit();
        editData("Capitals", "World capitals");
        editData("term\t1001\t3\teten\tto eat\n", "");
        select(main, R.id.menu_refresh);
        waitFor(() -> SetListTest.list(main).getCount() == 3);
        assertEquals(Arrays.asList("Birds/1 card/Quizlet/Menu", "Dutch verbs/2 cards/Quizlet/Menu",
                "World capitals/2 cards/Quizlet/Menu"), setRows(main));

        editData("set\t1001", "# set\t1001");
        select(main, R.id.menu_refresh);
        waitFor(() -> SetListTest.list(main).getCount() == 2);
        assertEquals(2, store.getQuizletRepository().getAllSets().size());
    }

    /**
     * Calls onSetsLoaded directly, with no server. A second load with the same id 5 replaces the
     * row rather than adding one. An empty load removes every Quizlet row but keeps the own set.
     */
    @Test
    public void mergeMatchesSetsByQuizletIdAndKeepsOwnSets() throws Exception {
        addSet("Own", "Blue", "q", "a");
        MainActivity main = start(MainActivity.class);
        SetListFragment fragment = (SetListFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        StudySet first = new StudySet();
        first.id = 5;
        first.title = "Five";
        first.termCount = 4;
        first.color = "Red";
        fragment.onSetsLoaded(new ArrayList<>(Arrays.asList(first)));
        StudySet renamed = new StudySet();
        renamed.id = 5;
        renamed.title = "Five again";
        renamed.termCount = 4;
        fragment.onSetsLoaded(new ArrayList<>(Arrays.asList(renamed)));
        assertEquals(Arrays.asList("Five again/4 cards/Quizlet/Menu", "Own/1 card/Menu"), setRows(main));

        fragment.onSetsLoaded(new ArrayList<>());
        assertEquals(Arrays.asList("Own/1 card/Menu"), setRows(main));
    }

    @Test
    public void aQuizletSetsMenuViewsItOnlineOrChangesItsColour() throws Exception {
        MainActivity main = syncedMain();
        AlertDialog menu = SetListTest.setMenu(main, 0);
        // The two entries follow QuizletSetMenuAction's order: item 0 views the set and item 1
        // edits its colour.
        assertEquals(2, menu.getListView().getCount());
        shadowOf(menu).clickOnItem(0);
        idle();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // Row 0 is Capitals, so the web view opens set 1002.
        assertEquals("http://quizlet.com/1002", view.getDataString());

        shadowOf(SetListTest.setMenu(main, 0)).clickOnItem(1);
        idle();
        // The first colour in the picker gives the accent colour that the row is then checked for.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        idle();
        assertEquals(android.graphics.Color.parseColor("#1E88E5"), SetListTest.accent(SetListTest.row(main, 0)));
    }

    /**
     * The first set in the store is Capitals. The test runs without swap, so the questions are the
     * terms "France" and "Peru". One right answer and one wrong answer end the test, and the
     * edit-card item stays hidden for a Quizlet set.
     */
    @Test
    public void studiesAQuizletSetFromItsDownloadedTerms() throws Exception {
        syncedMain();
        SetSummary capitals = (SetSummary) store.getSetStore().getAll().get(0);
        SessionActivity session = SessionTest.open(capitals, SessionType.TEST, false);
        waitFor(() -> session.findViewById(R.id.card).getVisibility() == View.VISIBLE);
        settle();
        assertEquals(View.GONE, session.findViewById(R.id.progress_bar).getVisibility());
        assertFalse(menu(session).findItem(R.id.menu_edit_card).isVisible());
        assertEquals("France", SessionTest.answer(session, true));
        assertEquals("Peru", SessionTest.answer(session, false));
        assertTrue(session.isFinishing());
    }

    @Test
    public void aFailedDownloadClosesTheSession() throws Exception {
        syncedMain();
        SetSummary capitals = (SetSummary) store.getSetStore().getAll().get(0);
        // The set is hidden on the server after sync, so the session's term download fails, and
        // the session finishes with a toast.
        editData("set\t1002", "# set\t1002");
        SessionActivity session = SessionTest.open(capitals, SessionType.STUDY, false);
        waitFor(session::isFinishing);
        assertEquals("Failed to download the cards from Quizlet.", ShadowToast.getTextOfLatestToast());
    }
}
