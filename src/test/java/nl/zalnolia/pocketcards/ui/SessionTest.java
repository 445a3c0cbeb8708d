/*
 * Drives study and test sessions through real touch events and button clicks. open() fixes
 * randomize to false, so cards come in stored order. The answer helper reads the question, flips
 * the card with a swipe, and presses a button. Other tests check how the mode dialog's choices
 * become intent extras, how swap reverses the sides, and that an edit made from a session shows up
 * in both the session and the store.
 */
package nl.zalnolia.pocketcards.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.zalnolia.pocketcards.R;
import nl.zalnolia.pocketcards.g.SessionType;
import nl.zalnolia.pocketcards.g.SetSummary;
import nl.zalnolia.pocketcards.g.Term;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionTest extends UiTest {

    static SessionActivity open(SetSummary set, SessionType type, boolean swap) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SessionActivity.class);
        intent.putExtra("setId", set.setId);
        intent.putExtra("setTitle", set.title);
        // Turning off randomizing keeps the card order the same as the stored order, which the
        // order assertions below depend on.
        intent.putExtra("randomize", false);
        intent.putExtra("swap", swap);
        intent.putExtra("sessionType", type);
        SessionActivity session = start(SessionActivity.class, intent);
        settle();
        return session;
    }

    static String shown(Activity session) {
        return ((TextView) session.findViewById(R.id.textPlaceholder)).getText().toString();
    }

    static boolean buttonsShown(Activity session) {
        return session.findViewById(R.id.confirmationButtons).getVisibility() == View.VISIBLE;
    }

    /** A fling from right to left over the card. */
    static void swipe(SessionActivity session) {
        View card = session.getSupportFragmentManager().findFragmentById(R.id.cardFragment).getView();
        long t = SystemClock.uptimeMillis();
        // Down at x=250, a move to 150, and up at 50, all on one line within 20 ms: a
        // right-to-left fling.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 100, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, 100, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 50, 100, 0));
        settle();
    }

    /** Flips the card and answers it; returns the question that was shown. */
    static String answer(SessionActivity session, boolean right) {
        String question = shown(session);
        swipe(session);
        assertTrue(buttonsShown(session));
        ViewGroup buttons = (ViewGroup) session.findViewById(R.id.confirmationButtons);
        // Child 1 counts as a right answer and child 0 as a wrong one; the "2 / 3" score in the
        // test check relies on that.
        buttons.getChildAt(right ? 1 : 0).performClick();
        settle();
        return question;
    }

    /**
     * The negative button starts nothing. In the second dialog, Study is checked by default;
     * choosing Test and swap gives a TEST session type and swap true, while randomize stays false
     * because its box was left unchecked.
     */
    @Test
    public void tappingASetWithCardsStartsTheChosenSessionOrNothing() {
        SetSummary set = addSet("Verbs", "Blue", "lopen", "to walk");
        MainActivity main = start(MainActivity.class);
        SetListTest.list(main).performItemClick(SetListTest.row(main, 0), 0, 0);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(shadowOf(main).getNextStartedActivity());

        SetListTest.list(main).performItemClick(SetListTest.row(main, 0), 0, 0);
        idle();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(((RadioButton) dialog.findViewById(R.id.radioStudy)).isChecked());
        ((RadioButton) dialog.findViewById(R.id.radioTest)).setChecked(true);
        ((CheckBox) dialog.findViewById(R.id.swapCards)).setChecked(true);
        // The positive button reads the radio buttons and checkboxes when it is pressed, so the
        // changes made above are the ones that are sent.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SessionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(set.setId, intent.getIntExtra("setId", -1));
        assertEquals("Verbs", intent.getStringExtra("setTitle"));
        assertEquals(SessionType.TEST, intent.getSerializableExtra("sessionType"));
        assertFalse(intent.getBooleanExtra("randomize", true));
        assertTrue(intent.getBooleanExtra("swap", false));
    }

    @Test
    public void aSwipeFlipsTheCardAndShowsTheAnswerButtons() {
        SetSummary set = addSet("Verbs", "Blue", "lopen", "to walk");
        SessionActivity session = open(set, SessionType.STUDY, false);
        assertEquals(View.VISIBLE, session.findViewById(R.id.card).getVisibility());
        assertEquals("lopen", shown(session));
        assertFalse(buttonsShown(session));
        swipe(session);
        assertEquals("to walk", shown(session));
        assertTrue(buttonsShown(session));

        // With swap on, the definition becomes the question and the term the answer.
        session = open(set, SessionType.STUDY, true);
        assertEquals("to walk", shown(session));
        swipe(session);
        assertEquals("lopen", shown(session));
    }

    /**
     * Six right answers over three cards show a, b, c twice, and the study session stays open.
     */
    @Test
    public void studyGoesOnRoundAfterRound() {
        SetSummary set = addSet("Verbs", "Blue", "a", "1", "b", "2", "c", "3");
        SessionActivity session = open(set, SessionType.STUDY, false);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            shown.add(answer(session, true));
        }
        assertEquals(Arrays.asList("a", "b", "c", "a", "b", "c"), shown);
        assertFalse(session.isFinishing());
    }

    /**
     * One wrong answer out of three ends the test, and the results screen shows the score as "2 /
     * 3".
     */
    @Test
    public void testShowsEachCardOnceThenTheScore() throws Exception {
        SetSummary set = addSet("Verbs", "Blue", "a", "1", "b", "2", "c", "3");
        SessionActivity session = open(set, SessionType.TEST, false);
        assertEquals("a", answer(session, true));
        assertEquals("b", answer(session, false));
        assertEquals("c", answer(session, true));
        assertTrue(session.isFinishing());

        TestResultsActivity results = next(session, TestResultsActivity.class);
        assertEquals("2 / 3", ((TextView) results.findViewById(R.id.resultCounter)).getText().toString());
    }

    @Test
    public void editCardFromTheSessionShowsTheEditedText() throws Exception {
        SetSummary set = addSet("Verbs", "Blue", "lopen", "to walk");
        SessionActivity session = open(set, SessionType.STUDY, false);
        select(session, R.id.menu_edit_card);
        // The edit screen is started for a result with request code 0; the same code is given back
        // below.
        assertEquals(0, shadowOf(session).peekNextStartedActivityForResult().requestCode);
        EditCardActivity edit = next(session, EditCardActivity.class);
        CardsTest.editor(edit).setText("rennen");
        select(edit, R.id.menu_edit_save);
        assertTrue(edit.isFinishing());

        // Hands the result back by hand. The session must then show the new text, and the store
        // must hold it too.
        shadowOf(session).callOnActivityResult(0, Activity.RESULT_OK, null);
        assertEquals("rennen", shown(session));
        assertEquals("rennen", ((Term) store.getCardStore().listBySet(set.setId).get(0)).getTerm());
    }
}
