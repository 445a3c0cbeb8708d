/*
 * Background task that fetches the profile image for the first username passed to execute, through
 * fetchProfileImage. Its result is null on any failure.
 */
package nl.zalnolia.pocketcards.h;

import android.os.AsyncTask;

import nl.zalnolia.pocketcards.g.ProfileImage;

class ProfileFetchTask extends AsyncTask {

    final QuizletClient client;

    ProfileFetchTask(QuizletClient client) {
        this.client = client;
    }

    protected ProfileImage fetchProfileImage(String... usernames){
        return client.fetchProfileImage(usernames[0]);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchProfileImage((String[])params);
    }
}
