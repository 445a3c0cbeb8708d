/*
 * Hands out the set, card and Quizlet set stores, each created on first request and kept in a
 * static field. All instances therefore share one DatabaseHelper and one store of each kind for
 * the life of the process. Each store keeps the context of whichever instance first asked for it.
 */
package nl.zalnolia.pocketcards.util;

import android.content.Context;

import nl.zalnolia.pocketcards.database.DatabaseHelper;
import nl.zalnolia.pocketcards.interfaces.SetStore;
import nl.zalnolia.pocketcards.interfaces.CardStore;
import nl.zalnolia.pocketcards.data.QuizletSetStore;
import nl.zalnolia.pocketcards.data.SqliteSetStore;
import nl.zalnolia.pocketcards.data.SqliteCardStore;

public class RepositoryProvider {
    private Context context;
    private static DatabaseHelper database;

    private static SetStore setStore;
    private static CardStore cardStore;
    private static QuizletSetStore quizletRepository;

    public RepositoryProvider(Context context) {
        this.context = context;
        // Only the first construction creates the helper; contexts given later are kept by the
        // instance but not used for the database.
        if (database == null) {
            database = new DatabaseHelper(context);
        }
    }

    public SetStore getSetStore() {
        if (setStore == null) {
            setStore = new SqliteSetStore(context, database);
        }
        return setStore;
    }

    public CardStore getCardStore() {
        if (cardStore == null) {
            cardStore = new SqliteCardStore(context, database);
        }
        return cardStore;
    }

    public QuizletSetStore getQuizletRepository() {
        if (quizletRepository == null) {
            quizletRepository = new QuizletSetStore(context, database);
        }
        return quizletRepository;
    }
}
