/*
 * Creates and upgrades the app's SQLite schema in the file PocketCards.db, declared as schema
 * version 2. onCreate builds the set and card tables and the two Quizlet tables, then runs the
 * optional-tables step. onUpgrade runs only the creation steps that the old version lacks, so a
 * version 1 database gains the Quizlet tables.
 */
package nl.zalnolia.pocketcards.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    public DatabaseHelper(Context context) {
        // SQLiteOpenHelper compares this version with the stored one to decide whether to call
        // onCreate or onUpgrade; raising the version makes onUpgrade run with both numbers.
        super(context, "PocketCards.db", null, 2);
    }

    /**
     * Called from onCreate for new databases and from onUpgrade for databases at version 1, so
     * these tables must not already exist there.
     */
    private void createQuizletTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE quizletauth (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "state TEXT," +
                "scope TEXT," +
                "token TEXT," +
                "expires TEXT," +
                "userid TEXT," +
                "requested TEXT" +
                ");");
        db.execSQL("CREATE TABLE quizletset (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "setid INTEGER," +
                "quizletsetid INTEGER," +
                "cardcount INTEGER, " +
                "FOREIGN KEY (id) REFERENCES 'set' (id )" +
                ");");
    }

    // Schema version 3 step; creates nothing yet.
    private void createOptionalTables(SQLiteDatabase db) {
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The table name set is quoted because SET is an SQL keyword.
        db.execSQL("CREATE TABLE 'set' (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "title TEXT," +
                "color TEXT" +
                ");");
        db.execSQL("CREATE TABLE card (" +
                "id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "setid INTEGER," +
                "front TEXT," +
                "back TEXT, " +
                "FOREIGN KEY (setid) REFERENCES 'set' (id )" +
                ");");
        createQuizletTables(db);
        createOptionalTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (newVersion < oldVersion) {
            return;
        }

        // Steps are chosen by the exact old version, and each runs at most once. For example,
        // going from 1 to 3 runs the Quizlet step and then the optional step, while going from 2
        // to 3 runs only the optional step.
        if (oldVersion == 1) {
            if (newVersion >= 2) {
                createQuizletTables(db);
            }
            if (newVersion >= 3) {
                createOptionalTables(db);
            }
        }

        if (oldVersion == 2) {
            if (newVersion >= 3) {
                createOptionalTables(db);
            }
        }
    }
}
