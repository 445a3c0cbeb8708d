/*
 * Adds the main-thread step to ProfileFetchTask: after the fetch ends, with an image or null, it
 * calls onProfileLoaded on the owner's callback.
 */
package nl.zalnolia.pocketcards.h;

import nl.zalnolia.pocketcards.g.ProfileImage;

class ProfileLoadTask extends ProfileFetchTask {

    final QuizletClient owner;

    ProfileLoadTask(QuizletClient client, QuizletClient owner) {
        super(client);
        this.owner = owner;
    }

    protected void showProfile(ProfileImage profile){
        owner.callback.onProfileLoaded();
    }
    @Override
    protected void onPostExecute(Object result){
        showProfile((ProfileImage)result);
    }
}
