/*
 * Implements CardStore on the SQLite card table, where each row holds an id, the owning set's id
 * in setid, and the term and definition in the front and back columns. toCard turns a cursor row
 * in that column order into a Term, and listBySet and getById both request their columns in that
 * order so the mapping holds. Multi-card deletes run in one transaction.
 */
package nl.zalnolia.pocketcards.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import nl.zalnolia.pocketcards.database.DatabaseHelper;
import nl.zalnolia.pocketcards.interfaces.CardStore;
import nl.zalnolia.pocketcards.g.Term;

public class SqliteCardStore implements CardStore {
    private DatabaseHelper helper;
    
    public SqliteCardStore(Context context, DatabaseHelper helper) {
        this.helper = helper;
    }

    /**
     * Reads by position, so every query feeding this must select id, setid, front, back in that
     * order.
     */
    private Term toCard(Cursor cursor) {
        int id = cursor.getInt(0);
        int setId = cursor.getInt(1);
        String term = cursor.getString(2);
        String definition = cursor.getString(3);

        return new Term(id, setId, term, definition);
    }

    @Override
    public long insert(Term card) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("setid", card.getSetId());
        values.put("front", card.getTerm());
        values.put("back", card.getDefinition());

        // Returns the new row id, or -1 if the insert fails; the Term's own id is not written, so
        // SQLite assigns the row id.
        return db.insert("card", null, values);
    }

    @Override
    public ArrayList listBySet(int setId) {
        SQLiteDatabase db = helper.getReadableDatabase();

        ArrayList result = new ArrayList();
        Cursor cursor;

        String[] columns = {
                "id",
                "setid",
                "front",
                "back"
        };

        String selection = String.format("%s=?", "setid");
        String[] selectionArgs = new String[]{ String.valueOf(setId) };
        // Sorted by term text ascending; a set id with no cards gives an empty list.
        String orderBy = "front ASC";

        cursor = db.query("card", columns, selection, selectionArgs, null, null, orderBy);
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            result.add(toCard(cursor));
        }
        cursor.close();

        return result;
    }

    @Override
    public void deleteByIds(int[] ids) {
        SQLiteDatabase db = helper.getWritableDatabase();

        String idColumn = "id";

        // One transaction covers every id so the deletes commit together; ids with no row are
        // passed over, and an empty array commits nothing.
        db.beginTransaction();
        for (int id : ids) {
            db.delete("card", String.format("%s=?", idColumn), new String[]{ String.valueOf(id) });
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public Term getById(int cardId) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor;

        String[] columns = new String[]{
                "id",
                "setid",
                "front",
                "back"
        };

        String query = String.format("%s=?",
                "id");
        String[] selectionArgs = new String[]{ String.valueOf(cardId) };

        cursor = db.query("card", columns, query, selectionArgs, null, null, null);

        Term card = null;

        // Null when no card has this id.
        if (cursor.moveToFirst())
            card = toCard(cursor);
        cursor.close();

        return card;
    }

    @Override
    public void update(Term card) {
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        String cardId;

        String query = String.format("%s=?", "id");
        cardId = String.valueOf(card.getId());

        values.put("front", card.getTerm());
        values.put("back", card.getDefinition());

        // Only front and back change; the card's setid stays as stored.
        db.update("card", values, query, new String[]{ cardId });
    }

}
