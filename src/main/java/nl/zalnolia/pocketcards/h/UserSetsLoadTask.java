/*
 * On the main thread, passes the fetched set list, or null when the request failed, to the owner's
 * onSetsLoaded callback.
 */
package nl.zalnolia.pocketcards.h;

import java.util.ArrayList;

class UserSetsLoadTask extends UserSetsFetchTask {

    final QuizletClient owner;

    UserSetsLoadTask(QuizletClient client, QuizletClient owner) {
        super(client);
        this.owner = owner;
    }

    protected void showSets(ArrayList sets){
        owner.callback.onSetsLoaded(sets);
    }

    protected void onPostExecute(Object result){
        showSets((ArrayList)result);
    }
}
