/*
 * Background task that loads the terms for the first set id passed to execute, through fetchTerms.
 * Any further ids are ignored.
 */
package nl.zalnolia.pocketcards.h;

import android.os.AsyncTask;

import java.util.ArrayList;

class TermsFetchTask extends AsyncTask {

    final QuizletClient client;

    TermsFetchTask(QuizletClient client) {
        this.client = client;
    }

    protected ArrayList fetchTerms(Integer... setIds){
        return client.fetchTerms(setIds[0]);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchTerms((Integer[])params);
    }
}
