/*
 * When the login preference is tapped, starts the settings screen's login flow and returns true to
 * mark the click as handled.
 */
package nl.zalnolia.pocketcards.ui;

import android.preference.Preference;

class LoginClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity settings;

    LoginClickListener(SettingsActivity settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        settings.loginToQuizlet();
        return true;
    }
}
