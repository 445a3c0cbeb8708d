/*
 * Shows the preferences screen and manages the Quizlet account section. bindPreferences wires the
 * login and logout entries, then removes the entries that do not match the login state, which it
 * reads from the repository's stored token. Logging out deletes every saved set, clears the auth
 * data and restarts the screen, so it binds again in the logged-out state. Preference changes are
 * handled only while the screen is resumed: a theme change recreates the screen, and turning a
 * show option off deletes the saved sets.
 */
package nl.zalnolia.pocketcards.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;

import java.util.ArrayList;

import nl.zalnolia.pocketcards.R;
import nl.zalnolia.pocketcards.h.QuizletClient;
import nl.zalnolia.pocketcards.data.QuizletSetStore;
import nl.zalnolia.pocketcards.util.RepositoryProvider;
import nl.zalnolia.pocketcards.util.ThemeHelper;
import nl.zalnolia.pocketcards.g.AuthToken;
import nl.zalnolia.pocketcards.g.StudySet;

public class SettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    private RepositoryProvider dataStore = new RepositoryProvider(this);

    private void bindPreferences() {
        QuizletSetStore store = dataStore.getQuizletRepository();

        // Listeners go on both entries before one is removed, so whichever entry stays is already
        // wired.
        Preference loginBtn = findPreference("pref_key_quizlet_login");
        loginBtn.setOnPreferenceClickListener(new LoginClickListener(this));

        Preference logoutBtn = findPreference("pref_key_quizlet_logout");
        logoutBtn.setOnPreferenceClickListener(new LogoutClickListener(this));

        PreferenceCategory quizletCategory = (PreferenceCategory) findPreference("pref_key_quizlet_settings");

        // Logged in: the login entry is removed and the token's user id shows as the summary.
        // Logged out: the logout entry, the logged-in label and both show options are removed.
        if(store.hasToken()) {
            quizletCategory.removePreference(findPreference("pref_key_quizlet_login"));

            AuthToken token = store.getToken();
            Preference loggedInAs = findPreference("pref_key_quizlet_loggedin");
            loggedInAs.setSummary(token.userId);
        } else {
            quizletCategory.removePreference(findPreference("pref_key_quizlet_logout"));
            quizletCategory.removePreference(findPreference("pref_key_quizlet_loggedin"));
            quizletCategory.removePreference(findPreference("pref_key_quizlet_show_sets"));
            quizletCategory.removePreference(findPreference("pref_key_quizlet_show_favs"));
        }
    }

    final void loginToQuizlet() {
        // The third listener is null here, while SessionActivity passes itself for all three.
        QuizletClient loginLoader = new QuizletClient(this, this, null);

        loginLoader.startAuthorization();
    }

    final void logoutFromQuizlet() {
        QuizletSetStore store = dataStore.getQuizletRepository();

        // The saved sets are deleted while the token still exists, and only then is auth cleared.
        removeSavedSets();

        store.clearAuth();

        // Finishing and starting a new instance of the same class rebuilds the screen, so
        // bindPreferences sees no token.
        finish();
        startActivity(new Intent(this, getClass()));
    }

    private void removeSavedSets() {
        QuizletSetStore store = dataStore.getQuizletRepository();

        // Fetches the full list once, then deletes each set; an empty list deletes nothing.
        ArrayList<StudySet> sets = store.getAllSets();

        for (StudySet set : sets) {
            store.deleteSet(set);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ThemeHelper.applyTheme(this);

        super.onCreate(savedInstanceState);
        // The XML must be loaded before bindPreferences looks up entries by key, because
        // findPreference returns null for keys not yet added.
        addPreferencesFromResource(R.xml.settings);
        bindPreferences();
        ThemeHelper.fixOverlay(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the registration in onResume, so changes are handled only while the screen
        // is in front.
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
        super.onResume();
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // The new value is read from the default shared preferences, so this relies on the screen
        // storing its values there.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

        if(key.equals("pref_key_dark_theme")) {
            ThemeHelper.recreateWithTheme(this);
        }

        // Turning either show option off deletes every saved set, not only that kind. Turning an
        // option on does nothing here.
        if(key.equals("pref_key_quizlet_show_sets") && !sp.getBoolean("pref_key_quizlet_show_sets", false)) {
            removeSavedSets();
        }

        if(key.equals("pref_key_quizlet_show_favs") && !sp.getBoolean("pref_key_quizlet_show_favs", false)) {
            removeSavedSets();
        }
    }
}
