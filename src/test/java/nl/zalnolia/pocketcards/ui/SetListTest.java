package nl.zalnolia.pocketcards.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import nl.zalnolia.pocketcards.R;
import nl.zalnolia.pocketcards.g.SetSummary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SetListTest extends UiTest {

    /**
     * populateItems lays out the rows, so getChildAt has children to return.
     */
    static ListView list(MainActivity main) {
        ListView list = (ListView) main.findViewById(android.R.id.list);
        shadowOf(list).populateItems();
        return list;
    }

    static View row(MainActivity main, int position) {
        // Position is a child index, so it only matches the list position while every row is laid
        // out.
        return list(main).getChildAt(position);
    }

    static AlertDialog setMenu(MainActivity main, int position) {
        row(main, position).findViewById(R.id.setContextButton).performClick();
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    static int accent(View row) {
        // This assumes the accent background is a ColorDrawable; any other drawable throws
        // ClassCastException.
        return ((ColorDrawable) row.findViewById(R.id.listItemAccent).getBackground()).getColor();
    }

    @Test
    public void startsOnTheSetListWithAPlaceholderOrOneRowPerSet() {
        MainActivity main = start(MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.noSetsPlaceholder).getVisibility());
        assertEquals(View.GONE, list(main).getVisibility());

        addSet("Verbs", "Red", "lopen", "to walk", "zien", "to see");
        addSet("animals", "Blue");
        main = start(MainActivity.class);
        assertEquals(View.GONE, main.findViewById(R.id.noSetsPlaceholder).getVisibility());
        assertEquals(2, list(main).getCount());
        // Rows are not in insertion order: "animals", added second, comes first.
        assertEquals(Arrays.asList("animals", "No cards", "Menu"), texts(row(main, 0)));
        assertEquals(Arrays.asList("Verbs", "2 cards", "Menu"), texts(row(main, 1)));
    }

    @Test
    public void createsASetFromTheMenuOnlyWithATitle() throws Exception {
        MainActivity main = start(MainActivity.class);
        select(main, R.id.menu_add_set);
        CreateSetActivity create = next(main, CreateSetActivity.class);
        Button createButton = (Button) create.findViewById(R.id.create_button);
        EditText title = (EditText) create.findViewById(R.id.set_title);

        assertFalse(createButton.isEnabled());
        // A whitespace-only title must keep the button disabled. The later " Dutch " is saved as
        // "Dutch".
        title.setText("   ");
        assertFalse(createButton.isEnabled());
        title.setText(" Dutch ");
        assertTrue(createButton.isEnabled());
        title.setText("");
        assertFalse(createButton.isEnabled());

        // Spinner position 2 is the choice whose accent is checked below.
        title.setText(" Dutch ");
        ((Spinner) create.findViewById(R.id.colorSpinner)).setSelection(2);
        createButton.performClick();
        assertTrue(create.isFinishing());

        // The list reloads on resume, as it does when coming back from CreateSetActivity.
        resume(main);
        assertEquals(Arrays.asList("Dutch", "No cards", "Menu"), texts(row(main, 0)));
        assertEquals(Color.parseColor("#FB8C00"), accent(row(main, 0)));
    }

    @Test
    public void rowsCountCardsAndLabelOnlyQuizletSets() {
        addSet("a", "Blue");
        addSet("b", "Blue", "q", "a");
        addSet("c", "Blue", "q1", "a1", "q2", "a2", "q3", "a3");
        addQuizletSet(77, "d", "Green", 12);

        MainActivity main = start(MainActivity.class);
        String[] counts = {"No cards", "1 card", "3 cards", "12 cards"};
        for (int i = 0; i < 4; i++) {
            assertEquals(counts[i], texts(row(main, i)).get(1));
            // For own sets the Quizlet label is INVISIBLE, not GONE, so texts() leaves it out but
            // the row keeps its space.
            assertEquals(i == 3 ? View.VISIBLE : View.INVISIBLE,
                    row(main, i).findViewById(R.id.quizletLabel).getVisibility());
        }
        // The colour name "Green" stored with the Quizlet set decides its accent.
        assertEquals(Color.parseColor("#43A047"), accent(row(main, 3)));
    }

    @Test
    public void tappingASetWithoutCardsOffersToAddOne() throws Exception {
        SetSummary set = addSet("empty", "Blue");
        MainActivity main = start(MainActivity.class);
        list(main).performItemClick(row(main, 0), 0, 0);
        idle();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertStartedFor(main, AddCardActivity.class, set);
    }

    @Test
    public void setMenuRenamesOnlyToATitle() {
        addSet("Old", "Blue");
        MainActivity main = start(MainActivity.class);
        AlertDialog menu = setMenu(main, 0);
        // Own sets get four entries, while Quizlet sets get two. The tests below use index 1 for
        // colour, 2 for the card list and 3 for removal.
        assertEquals(4, menu.getListView().getCount());
        assertEquals("Rename", menu.getListView().getItemAtPosition(0));
        shadowOf(menu).clickOnItem(0);
        idle();

        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        EditText title = (EditText) rename.findViewById(R.id.newSetTitle);
        Button ok = rename.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Old", title.getText().toString());
        title.setText("  ");
        assertFalse(ok.isEnabled());
        title.setText("New");
        assertTrue(ok.isEnabled());
        ok.performClick();
        idle();
        assertEquals("New", texts(row(main, 0)).get(0));
    }

    @Test
    public void setMenuChangesTheAccentColour() {
        addSet("Set", "Blue");
        MainActivity main = start(MainActivity.class);
        shadowOf(setMenu(main, 0)).clickOnItem(1);
        idle();
        // Picker index 4 stores the name "Red" and shows that accent.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
        idle();
        assertEquals(Color.parseColor("#E53935"), accent(row(main, 0)));
        assertEquals("Red", store.getSetStore().getAll().stream()
                .map(s -> ((SetSummary) s).color).findFirst().get());
    }

    @Test
    public void setMenuOpensTheCardList() {
        SetSummary set = addSet("Set", "Blue", "q", "a");
        MainActivity main = start(MainActivity.class);
        shadowOf(setMenu(main, 0)).clickOnItem(2);
        idle();
        assertStartedFor(main, ListCardsActivity.class, set);
    }

    @Test
    public void setMenuRemovesASetWithItsCardsOnlyWhenConfirmed() {
        SetSummary set = addSet("Set", "Blue", "q", "a");
        MainActivity main = start(MainActivity.class);

        shadowOf(setMenu(main, 0)).clickOnItem(3);
        idle();
        // Cancelling the removal keeps the set.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, list(main).getCount());

        shadowOf(setMenu(main, 0)).clickOnItem(3);
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, list(main).getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.noSetsPlaceholder).getVisibility());
        // Removing a set also deletes its cards.
        assertTrue(store.getCardStore().listBySet(set.setId).isEmpty());
    }

    @Test
    public void helpMenuShowsTheHelpDialog() {
        MainActivity main = start(MainActivity.class);
        select(main, R.id.menu_help);
        AlertDialog help = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(help.isShowing());
        assertEquals("Help", shadowOf(help).getTitle());
        assertTrue(shadowOf(help).getMessage().toString().startsWith("Add a set with the +"));
    }
}
