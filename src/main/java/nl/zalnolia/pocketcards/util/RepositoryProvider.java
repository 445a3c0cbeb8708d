package nl.zalnolia.pocketcards.util;

import android.content.Context;

import nl.zalnolia.pocketcards.database.DatabaseHelper;
import nl.zalnolia.pocketcards.interfaces.CardRepository;
import nl.zalnolia.pocketcards.interfaces.SetRepository;
import nl.zalnolia.pocketcards.data.QuizletSetStore;
import nl.zalnolia.pocketcards.data.SqliteCardRepository;
import nl.zalnolia.pocketcards.data.SqliteSetRepository;

/**
 * The helper and repositories are static, so every instance shares one database and lazily built
 * repositories.
 */
public class RepositoryProvider {
    private Context context;
    private static DatabaseHelper database;

    private static CardRepository cardRepository;
    private static SetRepository setRepository;
    private static QuizletSetStore quizletRepository;

    /**
     * Only the first context given builds the shared helper; later contexts are ignored for it.
     */
    public RepositoryProvider(Context context) {
        this.context = context;
        if (database == null) {
            database = new DatabaseHelper(context);
        }
    }

    public CardRepository getCardRepository() {
        if (cardRepository == null) {
            // The repository keeps the context of whichever provider created it first.
            cardRepository = new SqliteCardRepository(context, database);
        }
        return cardRepository;
    }

    public SetRepository getSetRepository() {
        if (setRepository == null) {
            setRepository = new SqliteSetRepository(context, database);
        }
        return setRepository;
    }

    public QuizletSetStore getQuizletRepository() {
        if (quizletRepository == null) {
            quizletRepository = new QuizletSetStore(context, database);
        }
        return quizletRepository;
    }
}
