/*
 * Resolves the app's launcher activity from its own manifest, starts it under Robolectric, and
 * dumps the action bar title and then every visible text on screen. It prints instead of
 * asserting, so it only fails if startup throws or no launcher activity resolves.
 */
package nl.zalnolia.pocketcards;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher does and prints what its first screen shows:
 * mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() throws Exception {
        // Limiting the intent to this package makes sure that only the app's own launcher entry
        // can match.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // If no activity carries a launcher filter, info is null and the next line throws.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume, and visible() attaches its
        // window so that isShown() can be true in print.
        Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
        // Runs the tasks that are queued on the main looper, so work posted during startup has
        // landed before anything is printed.
        shadowOf(activity.getMainLooper()).idle();

        System.out.println("== " + cls.getSimpleName() + ": " + activity.getActionBar().getTitle());
        print(activity.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first in child order, skipping any hidden view together with its
     * whole subtree, and printing each TextView whose text is not empty.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
