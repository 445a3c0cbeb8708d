/*
 * Persists Quizlet login tokens and downloaded study sets in SQLite through the shared
 * DatabaseHelper. Each downloaded set is stored as two rows: a row in the 'set' table holding
 * title and colour, and a quizletset row that links that row's id (setid) to the remote set id and
 * card count. Auth tokens sit in the quizletauth table; getToken, hasToken and updateAuth read and
 * write them, and clearAuth removes all of them. Sets are read back with a join of the two tables,
 * and deleteSet and updateSet need both ids filled.
 */
package nl.zalnolia.pocketcards.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import nl.zalnolia.pocketcards.database.DatabaseHelper;
import nl.zalnolia.pocketcards.g.AuthToken;
import nl.zalnolia.pocketcards.g.StudySet;

public class QuizletSetStore {
    private DatabaseHelper helper;

    public QuizletSetStore(Context context, DatabaseHelper helper) {
        this.helper = helper;
    }

    /**
     * Column indices follow the order in getToken: id, state, scope, token, expires, userid,
     * requested.
     */
    private AuthToken toAuth(Cursor cursor) {
        AuthToken authToken = new AuthToken();

        authToken.id = cursor.getInt(0);
        authToken.state = cursor.getString(1);
        authToken.scope = cursor.getString(2);
        authToken.accessToken = cursor.getString(3);
        authToken.expiresIn = cursor.getLong(4);
        authToken.userId = cursor.getString(5);
        authToken.issuedAt = cursor.getLong(6);

        return authToken;
    }

    public long insertAuth(AuthToken auth) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("state", auth.state);
        values.put("scope", auth.scope);
        values.put("token", auth.accessToken);
        values.put("expires", auth.expiresIn);
        values.put("userid", auth.userId);
        values.put("requested", auth.issuedAt);

        return db.insert("quizletauth", null, values);
    }

    public long insertSet(StudySet set) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("title", set.title);
        values.put("color", set.color);

        // 'set' is quoted because SET is an SQL keyword; the returned row id becomes the setid
        // link in the quizletset row below.
        long setId = db.insert("'set'", null, values);

        values = new ContentValues();
        values.put("setid", setId);
        values.put("quizletsetid", set.id);
        values.put("cardcount", set.termCount);

        // Returns the quizletset row id, not the 'set' row id; Android's insert returns -1 when a
        // row cannot be inserted.
        return db.insert("quizletset", null, values);
    }

    public ArrayList getAllSets() {
        ArrayList result = new ArrayList();
        Cursor cursor;
        // The inner join leaves out quizletset rows without a matching 'set' row and 'set' rows
        // without a link; colour is not selected, so returned sets carry only the local id, remote
        // id, title and count.
        String query = "SELECT s.id, qs.quizletsetid, s.title, qs.cardcount FROM quizletset qs INNER JOIN 'set' s ON qs.setid = s.id";

        cursor = helper.getReadableDatabase().rawQuery(query, null);
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);

            StudySet set = new StudySet();
            // setId is the local 'set' row id and id the remote set id; deleteSet and updateSet
            // match on both.
            set.setId = cursor.getInt(0);
            set.id = cursor.getInt(1);
            set.title = cursor.getString(2);
            set.termCount = cursor.getInt(3);

            result.add(set);
        }

        cursor.close();
        return result;
    }

    public StudySet getSet(int setId) {
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor;

        String[] columns = new String[]{
                "setid",
                "quizletsetid",
                "cardcount",
        };

        String query = String.format("%s=?",
                "setid");
        String[] selectionArgs = new String[]{ String.valueOf(setId) };

        cursor = db.query("quizletset", columns, query, selectionArgs, null, null, null);
        int resultCount = cursor.getCount();

        // Zero matches or several matches on setid both yield null; title and colour are not read,
        // so they stay unset on the result.
        if (resultCount == 1) {
            cursor.moveToFirst();
            StudySet result = new StudySet();

            result.setId = cursor.getInt(0);
            result.id = cursor.getInt(1);
            result.termCount = cursor.getInt(2);

            cursor.close();

            return result;
        }
        else {
            cursor.close();
            return null;
        }
    }

    public AuthToken getToken() {
        Cursor cursor;
        String[] columns = new String[] {
                "id",
                "state",
                "scope",
                "token",
                "expires",
                "userid",
                "requested",
        };

        cursor = helper.getReadableDatabase().query("quizletauth", columns, null, null, null, null, null);
        int resultCount = cursor.getCount();
        if (resultCount != 0) {
            // With several token rows, the last row in the query's result order is used; no ORDER
            // BY is given.
            cursor.moveToLast();
            AuthToken authToken = toAuth(cursor);

            cursor.close();

            return authToken;
        }
        else {
            cursor.close();
            return null;
        }
    }

    public void updateAuth(AuthToken auth) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("state", auth.state);
        values.put("scope", auth.scope);
        values.put("token", auth.accessToken);
        values.put("expires", auth.expiresIn);
        values.put("userid", auth.userId);
        values.put("requested", auth.issuedAt);

        // Matches on auth.id, so the token must carry the id read back by getToken; an id with no
        // row changes nothing.
        db.update("quizletauth", values, String.format("%s=?", "id"), new String[] { String.valueOf(auth.id) });
    }

    public void deleteSet(StudySet set) {
        SQLiteDatabase db = helper.getWritableDatabase();

        // The two deletes use different keys: the 'set' row by local setId and the link row by
        // remote id, so both fields must be filled, as getAllSets fills them.
        db.delete("'set'", String.format("%s=?", "id"), new String[] { String.valueOf(set.setId) });
        db.delete("quizletset", String.format("%s=?", "quizletsetid"), new String[] { String.valueOf(set.id) });
    }

    public void clearAuth() {
        Cursor cursor;

        String[] columns = new String[] {
                "id"
        };

        SQLiteDatabase db = helper.getWritableDatabase();

        // Ids are collected and the cursor closed before any delete runs; the transaction makes
        // all the deletes commit together, and an empty table commits nothing.
        cursor = db.query("quizletauth", columns, null, null, null, null, null);
        ArrayList<Integer> authTokens = new ArrayList<>();
        for (int i = 0; i < cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            int id = cursor.getInt(0);
            authTokens.add(id);
        }
        cursor.close();

        db.beginTransaction();
        for (Integer id : authTokens) {
            db.delete("quizletauth", String.format("%s=?", "id"), new String[] { String.valueOf(id) });
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public void updateSet(StudySet set) {
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The title goes to the 'set' row by local id and the card count to the link row by remote
        // id; colour is left as stored.
        values.put("title", set.title);
        db.update("'set'", values, String.format("%s=?", "id"), new String[] { String.valueOf(set.setId) });

        values = new ContentValues();
        values.put("cardcount", set.termCount);
        db.update("quizletset", values, String.format("%s=?", "quizletsetid"), new String[] { String.valueOf(set.id) });
    }

    public Boolean hasToken() {
        AuthToken token = getToken();
        // True only when a token row exists and its access token is non-null and non-empty;
        // compareTo against the empty string is positive exactly when the string has characters.
        if (token != null && token.accessToken != null && 0 < token.accessToken.compareTo(""))
            return true;
        else
            return false;
    }

}
