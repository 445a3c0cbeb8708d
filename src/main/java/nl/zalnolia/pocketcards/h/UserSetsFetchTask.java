/*
 * Background task that loads sets for the first UserQuery passed to execute, through
 * fetchUserSets. The result is a list of StudySet objects, or null on failure.
 */
package nl.zalnolia.pocketcards.h;

import android.os.AsyncTask;

import java.util.ArrayList;

import nl.zalnolia.pocketcards.g.UserQuery;

class UserSetsFetchTask extends AsyncTask {

    final QuizletClient client;

    UserSetsFetchTask(QuizletClient client) {
        this.client = client;
    }

    protected ArrayList fetchUserSets(UserQuery... queries){
        return client.fetchUserSets(queries[0]);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchUserSets((UserQuery[])params);
    }
}
