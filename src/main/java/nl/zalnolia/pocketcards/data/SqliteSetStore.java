/*
 * Implements SetStore on the 'set' table, where each row has an id, title and colour. Reads map
 * rows through toSet, which also counts the set's cards with a separate query on the card table,
 * so each returned summary carries its current card count. Deleting a set first removes its cards
 * by set id, then the set row.
 */
package nl.zalnolia.pocketcards.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import nl.zalnolia.pocketcards.database.DatabaseHelper;
import nl.zalnolia.pocketcards.interfaces.SetStore;
import nl.zalnolia.pocketcards.g.SetSummary;

/**
 * Stores sets in the 'set' table; SetSummary.setId holds the row id and color holds the
 * color column.
 */
public class SqliteSetStore implements SetStore {
    private DatabaseHelper helper;

    public SqliteSetStore(Context context, DatabaseHelper helper) {
        this.helper = helper;
    }

    /**
     * Columns must arrive as id, title, colour, the order getAll and getSet request.
     */
    private SetSummary toSet(Cursor cursor) {
        int id = cursor.getInt(0);
        String title = cursor.getString(1);
        String color = cursor.getString(2);

        SetSummary set = new SetSummary();
        set.setId = id;
        set.title = title;
        // One COUNT query per set, so getAll runs one query plus one per set.
        set.termCount = countCards(id);
        set.color = color;

        return set;
    }

    private void deleteSetCards(int setId) {
        Cursor cursor;

        String[] columns = new String[] {
                "id"
        };
        String selection = String.format("%s=?", "setid");
        String[] selectionArgs = new String[] { String.valueOf(setId) };

        SQLiteDatabase db = helper.getWritableDatabase();

        // Card ids are gathered and the cursor closed before the transactional delete; a set with
        // no cards deletes nothing.
        cursor = db.query("card", columns, selection, selectionArgs, null, null, null);
        ArrayList<Integer> terms = new ArrayList<>();
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            int id = cursor.getInt(0);
            terms.add(id);
        }
        cursor.close();

        db.beginTransaction();
        for (Integer id : terms) {
            db.delete("card", String.format("%s=?", "id"), new String[] { String.valueOf(id) });
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    private int countCards(int setId) {
        Cursor cursor;

        SQLiteDatabase db = helper.getReadableDatabase();

        String query =
                String.format("SELECT COUNT(*) FROM %s WHERE %s=?",
                        "card",
                        "setid");
        String[] selectionArgs = new String[] { String.format("%s", setId) };

        cursor = db.rawQuery(query, selectionArgs);
        // COUNT(*) returns one row even with no matches, so moveToFirst succeeds and a set without
        // cards counts 0.
        cursor.moveToFirst();

        int count = cursor.getInt(0);
        cursor.close();

        return count;
    }

    @Override
    public long insert(SetSummary set) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("title", set.title);
        values.put("color", set.color);

        return db.insert("'set'", null, values);
    }

    @Override
    public ArrayList getAll() {
        ArrayList result = new ArrayList();
        Cursor cursor;

        String[] columns = {
                "id",
                "title",
                "color"
        };

        // Case-insensitive title order, so "apple" sorts before "Banana".
        String orderBy = "title COLLATE NOCASE";

        cursor = helper.getReadableDatabase().query("'set'", columns, null, null, null, null, orderBy);

        int resultCount = cursor.getCount();
        for (int i = 0; i < resultCount; i++) {
            cursor.moveToPosition(i);
            SetSummary set = toSet(cursor);
            result.add(set);
        }

        cursor.close();
        return result;
    }

    @Override
    public SetSummary getSet(int setId) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor;

        String[] columns = new String[]{
                "id",
                "title",
                "color"
        };

        String query = String.format("%s=?",
                "id");
        String[] selectionArgs = new String[]{ String.valueOf(setId) };

        cursor = db.query("'set'", columns, query, selectionArgs, null, null, null);

        SetSummary set = null;

        // Null when no row has this id.
        if (cursor.moveToFirst())
            set = toSet(cursor);
        cursor.close();

        return set;
    }

    @Override
    public void delete(SetSummary set) {
        SQLiteDatabase db = helper.getWritableDatabase();

        String tableName = "'set'";
        String setIdColumn = "id";

        String selection = String.format("%s=?", setIdColumn);
        String[] selectionArgs = new String[] { String.valueOf(set.setId) };

        // Cards go first, selected by the set's row id, then the set row itself.
        deleteSetCards(set.setId);
        db.delete(tableName, selection, selectionArgs);
    }

    @Override
    public void update(SetSummary set) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("title", set.title);
        values.put("color", set.color);

        // Matched on setId, which toSet fills with the row id.
        db.update("'set'", values, String.format("%s=?", "id"), new String[] { String.valueOf(set.setId) });
    }

}
