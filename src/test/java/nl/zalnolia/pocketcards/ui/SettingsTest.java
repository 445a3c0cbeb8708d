package nl.zalnolia.pocketcards.ui;

import android.app.Activity;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.TwoStatePreference;
import android.util.TypedValue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.zalnolia.pocketcards.R;
import nl.zalnolia.pocketcards.g.AuthToken;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends UiTest {

    /**
     * Stores a token and one Quizlet set directly, with no server or browser.
     */
    void logIn() {
        AuthToken token = new AuthToken();
        token.accessToken = "token";
        token.userId = "anna";
        store.getQuizletRepository().insertAuth(token);
        addQuizletSet(1001, "Dutch verbs", "Blue", 3);
    }

    static List<String> quizletEntries(SettingsActivity settings) {
        PreferenceCategory category = (PreferenceCategory) settings.findPreference("pref_key_quizlet_settings");
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < category.getPreferenceCount(); i++) {
            keys.add(category.getPreference(i).getKey());
        }
        return keys;
    }

    static boolean dark(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(android.R.attr.isLightTheme, value, true);
        // isLightTheme resolving to 0 means the activity's theme is not light.
        return value.data == 0;
    }

    static void click(SettingsActivity settings, String key) {
        Preference preference = settings.findPreference(key);
        // This calls the listener directly; a preference with no click listener throws
        // NullPointerException here.
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
    }

    @Test
    public void showsTheQuizletEntriesForTheLoginState() {
        SettingsActivity settings = start(SettingsActivity.class);
        assertEquals(Arrays.asList("pref_key_quizlet_login"), quizletEntries(settings));

        logIn();
        settings = start(SettingsActivity.class);
        assertEquals(Arrays.asList("pref_key_quizlet_loggedin", "pref_key_quizlet_logout",
                "pref_key_quizlet_show_sets", "pref_key_quizlet_show_favs"), quizletEntries(settings));
        assertEquals("anna", settings.findPreference("pref_key_quizlet_loggedin").getSummary().toString());
    }

    @Test
    public void theDarkThemeRecreatesSettingsAndTheSetList() throws Exception {
        MainActivity main = start(MainActivity.class);
        assertFalse(dark(main));
        select(main, R.id.menu_settings);
        // Request code 2 is the one fed back to main below.
        assertEquals(2, shadowOf(main).peekNextStartedActivityForResult().requestCode);
        SettingsActivity settings = next(main, SettingsActivity.class);

        ((CheckBoxPreference) settings.findPreference("pref_key_dark_theme")).setChecked(true);
        // Turning on the dark theme finishes settings and starts a new instance that already uses
        // it.
        assertTrue(settings.isFinishing());
        assertTrue(dark(next(settings, SettingsActivity.class)));

        // Main recreates itself on a result from settings even when the result is RESULT_CANCELED.
        shadowOf(main).callOnActivityResult(2, Activity.RESULT_CANCELED, null);
        assertTrue(main.isFinishing());
        assertTrue(dark(next(main, MainActivity.class)));
        assertTrue(dark(start(CreateSetActivity.class)));
    }

    @Test
    public void switchingAQuizletListOffRemovesTheSavedSets() {
        // logIn runs on each pass to restore the set and token left over from the previous key.
        for (String key : new String[] {"pref_key_quizlet_show_sets", "pref_key_quizlet_show_favs"}) {
            logIn();
            MainActivity main = start(MainActivity.class);
            assertEquals(1, SetListTest.list(main).getCount());
            SettingsActivity settings = start(SettingsActivity.class);
            ((TwoStatePreference) settings.findPreference(key)).setChecked(true);
            // Switching a list on leaves the saved set in place; only switching it off deletes the
            // saved Quizlet sets.
            assertEquals(1, store.getQuizletRepository().getAllSets().size());
            ((TwoStatePreference) settings.findPreference(key)).setChecked(false);
            assertTrue(store.getQuizletRepository().getAllSets().isEmpty());
            resume(main);
            assertEquals(0, SetListTest.list(main).getCount());
        }
    }

    @Test
    public void theLoginEntryStartsAuthorizationWithAFreshState() {
        SettingsActivity settings = start(SettingsActivity.class);
        click(settings, "pref_key_quizlet_login");
        Intent browser = shadowOf(settings).getNextStartedActivity();
        // The state is saved with the token before the browser opens, and each click replaces it
        // with a new one.
        String state = store.getQuizletRepository().getToken().state;
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://quizlet.com/authorize/?response_type=code&client_id=YOUR_CLIENT_ID&scope=read&state="
                + state, browser.getDataString());

        click(settings, "pref_key_quizlet_login");
        assertNotEquals(state, store.getQuizletRepository().getToken().state);
    }

    @Test
    public void logoutRemovesTheSavedSetsAndTheTokenAndRebuildsTheScreen() throws Exception {
        logIn();
        SettingsActivity settings = start(SettingsActivity.class);
        click(settings, "pref_key_quizlet_logout");
        assertFalse(store.getQuizletRepository().hasToken());
        assertTrue(store.getQuizletRepository().getAllSets().isEmpty());
        assertTrue(store.getSetStore().getAll().isEmpty());
        assertTrue(settings.isFinishing());
        // Logging out rebuilds the screen by starting settings again, which then shows only the
        // login entry.
        assertEquals(Arrays.asList("pref_key_quizlet_login"), quizletEntries(next(settings, SettingsActivity.class)));
    }
}
