/*
 * Reads two switches from the default shared preferences that control whether Quizlet sets and
 * favourites are shown; each is false when unset.
 */
package nl.zalnolia.pocketcards.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferenceHelper {
    public static boolean isQuizletSetsShown(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_key_quizlet_show_sets", false);
    }

    public static boolean isQuizletFavsShown(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(
                "pref_key_quizlet_show_favs", false);
    }
}
