package nl.zalnolia.pocketcards.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.function.BooleanSupplier;

import nl.zalnolia.pocketcards.g.SetSummary;
import nl.zalnolia.pocketcards.g.StudySet;
import nl.zalnolia.pocketcards.g.Term;
import nl.zalnolia.pocketcards.util.RepositoryProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs the app under Robolectric against a fresh SQLite store for each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class UiTest {
    /**
     * Maps each started activity to its controller so that resume and recreate can drive it. The
     * map is static and is emptied on every reset.
     */
    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();
    protected RepositoryProvider store;

    @Before
    @After
    public void resetStore() {
        // RepositoryProvider keeps its database and stores in static fields. Closing the helper
        // and nulling them makes the new provider open its own, so no test sees another's data.
        SQLiteOpenHelper helper = ReflectionHelpers.getStaticField(RepositoryProvider.class, "database");
        if (helper != null) {
            helper.close();
        }
        for (String field : new String[] {"database", "setStore", "cardStore", "quizletRepository"}) {
            ReflectionHelpers.setStaticField(RepositoryProvider.class, field, null);
        }
        controllers.clear();
        store = new RepositoryProvider(RuntimeEnvironment.getApplication());
    }

    static void idle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Lets the card animations, which chain over frames, run to their end. */
    static void settle() {
        // Advancing the main looper's clock by one second runs frame callbacks that are posted
        // with delays.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Waits for work on a background thread (AsyncTask) to post its result. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // This is a wall-clock limit of 10 s, since the background thread runs in real time. Each
        // turn runs whatever has been posted to the main looper, then sleeps to give that thread
        // time.
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle();
            Thread.sleep(10);
        }
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // setup runs the activity up to resumed, and visible attaches its window so views lay out
        // and accept clicks.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup().visible();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /** Pauses and resumes activity, as coming back to it from another one does. */
    static void resume(Activity activity) {
        controllers.get(activity).pause().resume();
        idle();
    }

    /** Recreates activity, as a configuration change does, and returns the new instance. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T recreate(T activity) {
        // The old instance's key is dropped and the new instance is registered, so later calls
        // must use the returned activity.
        ActivityController<T> controller = (ActivityController<T>) controllers.remove(activity);
        T recreated = controller.recreate().get();
        controllers.put(recreated, controller);
        idle();
        return recreated;
    }

    static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Starts the activity that from started last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> cls) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A NullPointerException here means from started nothing.
        assertTrue(intent.getComponent().getClassName().equals(cls.getName()));
        return start(cls, intent);
    }

    /** The options menu as the platform builds and prepares it. */
    static Menu menu(Activity activity) {
        Menu menu = new PopupMenu(activity, activity.getWindow().getDecorView()).getMenu();
        // Create, then prepare, as the platform does; visibility set while preparing is reflected
        // in the returned menu.
        activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
        activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
        return menu;
    }

    static void select(Activity activity, int id) {
        MenuItem item = menu(activity).findItem(id);
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
        idle();
    }

    static void up(Activity activity) {
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL,
                new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        idle();
    }

    /** The texts shown under view, in layout order. */
    static List<String> texts(View view) {
        List<String> result = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            // Empty TextViews are skipped, as is any view that is not VISIBLE, along with all of
            // its children.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                result.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    result.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return result;
    }

    SetSummary addSet(String title, String color, String... cards) {
        SetSummary set = new SetSummary();
        set.title = title;
        set.color = color;
        // insert returns a long id, which is narrowed to int.
        set.setId = (int) store.getSetStore().insert(set);
        // Cards come as term/answer pairs; an odd count throws ArrayIndexOutOfBoundsException on
        // the last term.
        for (int i = 0; i < cards.length; i += 2) {
            store.getCardStore().insert(new Term(0, set.setId, cards[i], cards[i + 1]));
        }
        return set;
    }

    /** A set synced from Quizlet, as the merge stores it. */
    void addQuizletSet(int id, String title, String color, int termCount) {
        StudySet set = new StudySet();
        set.id = id;
        set.title = title;
        set.color = color;
        set.termCount = termCount;
        store.getQuizletRepository().insertSet(set);
    }

    /** Checks that from started cls last, for the given set. */
    static void assertStartedFor(Activity from, Class<?> cls, SetSummary set) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        assertEquals(set.setId, intent.getIntExtra("setId", -1));
    }
}
