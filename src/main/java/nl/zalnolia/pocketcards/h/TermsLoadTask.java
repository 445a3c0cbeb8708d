/*
 * On the main thread, hands the fetched term list, possibly empty, to the owner's onTermsLoaded
 * callback.
 */
package nl.zalnolia.pocketcards.h;

import java.util.ArrayList;

class TermsLoadTask extends TermsFetchTask {

    final QuizletClient owner;

    TermsLoadTask(QuizletClient client, QuizletClient owner) {
        super(client);
        this.owner = owner;
    }

    protected void showTerms(ArrayList terms){
        owner.callback.onTermsLoaded(terms);
    }

    protected void onPostExecute(Object result){
        showTerms((ArrayList)result);
    }
}
