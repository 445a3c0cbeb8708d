package nl.zalnolia.pocketcards.h;

import java.util.ArrayList;

/**
 * Delivers the fetched sets to the callbacks.
 */
class UserSetsLoadTask extends UserSetsFetchTask {

    final QuizletClient client3;

    UserSetsLoadTask(QuizletClient client, QuizletClient client3) {
        super(client);
        this.client3 = client3;
    }

    protected void showSets(ArrayList sets){
        client3.callback.onSetsLoaded(sets);
    }

    protected void onPostExecute(Object result){
        showSets((ArrayList)result);
    }
}
