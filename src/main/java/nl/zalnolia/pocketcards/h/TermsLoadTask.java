package nl.zalnolia.pocketcards.h;

import java.util.ArrayList;

/**
 * Delivers the fetched cards to the callbacks.
 */
class TermsLoadTask extends TermsFetchTask {

    final QuizletClient client4;

    TermsLoadTask(QuizletClient client, QuizletClient client4) {
        super(client);
        this.client4 = client4;
    }

    protected void showTerms(ArrayList terms){
        client4.callback.onTermsLoaded(terms);
    }

    protected void onPostExecute(Object result){
        showTerms((ArrayList)result);
    }
}
