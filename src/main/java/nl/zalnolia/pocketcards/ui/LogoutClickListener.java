/*
 * When the logout preference is tapped, runs the settings screen's logout and returns true to mark
 * the click as handled.
 */
package nl.zalnolia.pocketcards.ui;

import android.preference.Preference;

class LogoutClickListener implements Preference.OnPreferenceClickListener {
    final SettingsActivity settings;

    LogoutClickListener(SettingsActivity settings) {
        this.settings = settings;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        settings.logoutFromQuizlet();
        return true;
    }
}
