/*
 * Chooses the light or dark theme from a preference and applies it to activities. It can also
 * restart an activity so that a theme change shows. On API 18 only, it sets the theme's window
 * content overlay as the foreground of the content view.
 */
package nl.zalnolia.pocketcards.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

import nl.zalnolia.pocketcards.R;
import nl.zalnolia.pocketcards.g.ColorTheme;

public class ThemeHelper {
    public static ColorTheme currentTheme(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        // An unset preference gives false, and with it the light theme.
        boolean useDark = settings.getBoolean("pref_key_dark_theme", false);

        if (useDark) {
            return ColorTheme.DARK;
        } else {
            return ColorTheme.LIGHT;
        }
    }

    /**
     * setTheme affects only views inflated afterwards, so call this before the activity sets its
     * content.
     */
    public static void applyTheme(Activity activity) {
        ColorTheme currentTheme = ThemeHelper.currentTheme(activity);
        switch(currentTheme) {
            case DARK:
                activity.setTheme(R.style.PocketCards_Dark);
                break;
            case LIGHT:
                activity.setTheme(R.style.PocketCards_Light);
                break;
        }
    }

    /**
     * Finishes the activity and starts a new instance of the same class, which applies the theme
     * again as it starts. The new intent carries no extras from the old one.
     */
    public static void recreateWithTheme(Activity activity) {
        ThemeHelper.applyTheme(activity);
        activity.finish();
        Intent intent = new Intent(activity, activity.getClass());
        activity.startActivity(intent);
    }

    public static void fixOverlay(Activity activity) {
        // Runs only when SDK_INT equals JELLY_BEAN_MR2 (API 18); other versions are left
        // unchanged.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
            View view = activity.findViewById(android.R.id.content);
            if (view instanceof FrameLayout) {
                TypedValue tv = new TypedValue();
                boolean found = activity.getTheme().resolveAttribute(
                        android.R.attr.windowContentOverlay, tv, true);
                // A resource id of 0 means the theme names no overlay drawable, so the foreground
                // is left as it is.
                if (found && (tv.resourceId != 0)) {
                    ((FrameLayout)view).setForeground(
                            activity.getResources().getDrawable(tv.resourceId));
                }
            }
        }
    }
}
