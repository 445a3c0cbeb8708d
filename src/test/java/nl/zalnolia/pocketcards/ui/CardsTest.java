/*
 * Runs the card list, add-card and edit-card screens through their menus, list clicks and dialogs.
 * Most tests check both the rows on screen and what the card store holds afterwards. addSet's
 * trailing arguments are read as term/definition pairs, as the store counts show. The helpers'
 * list lookups rely on populateItems, because rows can only be read as children of the ListView
 * once they have been laid out.
 */
package nl.zalnolia.pocketcards.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nl.zalnolia.pocketcards.R;
import nl.zalnolia.pocketcards.g.SetSummary;
import nl.zalnolia.pocketcards.g.Term;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CardsTest extends UiTest {

    /**
     * The list screen finds its set only through the "setId" extra.
     */
    ListCardsActivity openList(SetSummary set) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListCardsActivity.class);
        intent.putExtra("setId", set.setId);
        return start(ListCardsActivity.class, intent);
    }

    AddCardActivity openAdd(SetSummary set) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddCardActivity.class);
        intent.putExtra("setId", set.setId);
        return start(AddCardActivity.class, intent);
    }

    /**
     * populateItems makes Robolectric build the rows, so that getChildAt and getChildCount see
     * them.
     */
    static ListView list(ListCardsActivity activity) {
        ListView list = (ListView) activity.findViewById(android.R.id.list);
        shadowOf(list).populateItems();
        return list;
    }

    /**
     * One string per row, with the row's texts joined by "/", for example "zien/to see".
     */
    static List<String> rows(ListCardsActivity activity) {
        List<String> rows = new ArrayList<>();
        ListView list = list(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join("/", texts(list.getChildAt(i))));
        }
        return rows;
    }

    static EditText editor(android.app.Activity activity) {
        return (EditText) activity.findViewById(R.id.editCardText);
    }

    static String side(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.sideLabel)).getText().toString();
    }

    /**
     * Reads the store directly, so a check does not depend on what the list happens to show; each
     * entry is "term/definition".
     */
    List<String> stored(SetSummary set) {
        List<String> cards = new ArrayList<>();
        for (Object o : store.getCardStore().listBySet(set.setId)) {
            cards.add(((Term) o).getTerm() + "/" + ((Term) o).getDefinition());
        }
        return cards;
    }

    /**
     * After the save, the list is only checked once resume(cards) has run. The expected order puts
     * "lopen" before "zien", even though "zien" was added first.
     */
    @Test
    public void addsCardsFromTheCardListAndListsThemSorted() throws Exception {
        SetSummary set = addSet("Verbs", "Blue", "zien", "to see");
        ListCardsActivity cards = openList(set);
        assertEquals(Arrays.asList("zien/to see"), rows(cards));

        select(cards, R.id.menu_list_add);
        AddCardActivity add = next(cards, AddCardActivity.class);
        assertEquals("Front", side(add));
        editor(add).setText("lopen");
        select(add, R.id.menu_edit_flip);
        settle();
        assertEquals("Back", side(add));
        // The back side of a new card starts empty; it does not copy what the front holds.
        assertEquals("", editor(add).getText().toString());
        editor(add).setText("to walk");
        select(add, R.id.menu_edit_save);
        assertTrue(add.isFinishing());

        resume(cards);
        assertEquals(Arrays.asList("lopen/to walk", "zien/to see"), rows(cards));
    }

    /**
     * The fragment container must hold exactly one child after recreation, so a restored list is
     * never stacked on top of a new one.
     */
    @Test
    public void keepsOneCardListWhenTheScreenIsRecreated() {
        SetSummary set = addSet("Verbs", "Blue", "zien", "to see");
        ListCardsActivity cards = recreate(openList(set));

        assertEquals(1, ((ViewGroup) cards.findViewById(R.id.cardListFragment)).getChildCount());
        assertEquals(Arrays.asList("zien/to see"), rows(cards));
    }

    /**
     * Save-and-new writes the card at once and keeps the screen open. It returns to a blank front,
     * whose hint is "Question".
     */
    @Test
    public void saveAndNewStoresTheCardAndSlidesInAnEmptyOne() {
        SetSummary set = addSet("Verbs", "Blue");
        AddCardActivity add = openAdd(set);
        editor(add).setText("lopen");
        select(add, R.id.menu_edit_flip);
        settle();
        editor(add).setText("to walk");
        select(add, R.id.menu_edit_saveandnew);
        assertFalse(add.isFinishing());
        settle();

        assertEquals(Arrays.asList("lopen/to walk"), stored(set));
        assertEquals("Front", side(add));
        assertEquals("", editor(add).getText().toString());
        assertEquals("Question", editor(add).getHint().toString());
    }

    /**
     * Covers three cases: the back is empty while the front is shown, the empty side is the one
     * showing, and the front is empty while the back is shown. Nothing is stored in any of them.
     */
    @Test
    public void savingWithAnEmptySideFlipsToItOrShakesTheCard() {
        SetSummary set = addSet("Verbs", "Blue");
        AddCardActivity add = openAdd(set);
        // front filled, back empty: flips to the back
        editor(add).setText("lopen");
        select(add, R.id.menu_edit_save);
        settle();
        assertEquals("Back", side(add));
        assertFalse(add.isFinishing());

        // the empty back is showing: shakes and stays
        add.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu(add).findItem(R.id.menu_edit_save));
        // A TranslateAnimation on the card is the shake.
        assertTrue(add.findViewById(R.id.card).getAnimation() instanceof TranslateAnimation);
        settle();
        assertEquals("Back", side(add));

        // back filled, front emptied: flips to the front
        editor(add).setText("to walk");
        select(add, R.id.menu_edit_flip);
        settle();
        editor(add).setText("");
        select(add, R.id.menu_edit_flip);
        settle();
        // The front is now empty and the back holds "to walk", so saving has to flip back to the
        // front.
        assertEquals("Back", side(add));
        select(add, R.id.menu_edit_save);
        settle();
        assertEquals("Front", side(add));
        assertTrue(stored(set).isEmpty());
    }

    @Test
    public void upLeavesWithoutStoring() {
        SetSummary set = addSet("Verbs", "Blue");
        AddCardActivity add = openAdd(set);
        editor(add).setText("lopen");
        // Leaving with up discards the typed front text; nothing reaches the store.
        up(add);
        assertTrue(add.isFinishing());
        assertTrue(stored(set).isEmpty());
    }

    @Test
    public void tappingACardEditsIt() throws Exception {
        SetSummary set = addSet("Verbs", "Purple", "lopen", "to walk");
        ListCardsActivity cards = openList(set);
        // Tapping the row opens the edit screen for that card, with its stored front text loaded.
        list(cards).performItemClick(list(cards).getChildAt(0), 0, 0);
        idle();

        EditCardActivity edit = next(cards, EditCardActivity.class);
        // The accent colour comes from the set's colour, "Purple" here.
        assertEquals(Color.parseColor("#8E24AA"),
                ((ColorDrawable) edit.findViewById(R.id.studyCardAccent).getBackground()).getColor());
        assertEquals("lopen", editor(edit).getText().toString());
        select(edit, R.id.menu_edit_flip);
        settle();
        assertEquals("to walk", editor(edit).getText().toString());
        editor(edit).setText("to run");
        select(edit, R.id.menu_edit_save);
        assertTrue(edit.isFinishing());

        resume(cards);
        assertEquals(Arrays.asList("lopen/to run"), rows(cards));
    }

    /**
     * A long press on row 0 checks it and starts the action mode, and a tap on row 2 adds that
     * row, giving "2 selected". Cancelling the dialog keeps all 3 cards. Confirming removes a and
     * c and leaves only b, both in the store and in the list, and the action mode then ends.
     */
    @Test
    public void deletesExactlyTheCheckedCardsWhenConfirmed() {
        SetSummary set = addSet("Verbs", "Blue", "a", "1", "b", "2", "c", "3");
        ListCardsActivity cards = openList(set);
        CardListFragment fragment = (CardListFragment) cards.getSupportFragmentManager()
                .findFragmentByTag("listcardsfragmentcontainer");
        ListView list = list(cards);

        // The long-click listener is called directly with the row view and its position, as a
        // press on row 0.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        assertNotNull(fragment.actionMode);
        assertTrue(((CheckBox) list.getChildAt(0).findViewById(R.id.checkBox)).isChecked());
        list.performItemClick(list.getChildAt(2), 2, 0);
        idle();
        assertTrue(texts(cards.getWindow().getDecorView()).contains("2 selected"));

        fragment.actionMode.getMenu().performIdentifierAction(R.id.menu_list_delete, 0);
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete the selected cards?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(3, stored(set).size());

        fragment.actionMode.getMenu().performIdentifierAction(R.id.menu_list_delete, 0);
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("b/2"), stored(set));
        assertEquals(Arrays.asList("b/2"), rows(cards));
        assertNull(fragment.actionMode);
    }

    /**
     * With one row checked, the dialog uses the singular "card". Tapping that same row unchecks
     * it, which empties the selection and closes the action mode.
     */
    @Test
    public void uncheckingTheLastRowEndsTheSelection() {
        SetSummary set = addSet("Verbs", "Blue", "a", "1", "b", "2");
        ListCardsActivity cards = openList(set);
        CardListFragment fragment = (CardListFragment) cards.getSupportFragmentManager()
                .findFragmentByTag("listcardsfragmentcontainer");
        ListView list = list(cards);

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
        fragment.actionMode.getMenu().performIdentifierAction(R.id.menu_list_delete, 0);
        idle();
        assertEquals("Delete the selected card?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // dismiss() closes the dialog without choosing either button, so nothing is deleted before
        // the row is unchecked.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        list.performItemClick(list.getChildAt(1), 1, 0);
        assertNull(fragment.actionMode);
        assertTrue(fragment.selectedPositions.isEmpty());
    }
}
