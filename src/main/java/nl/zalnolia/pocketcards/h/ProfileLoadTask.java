package nl.zalnolia.pocketcards.h;

import nl.zalnolia.pocketcards.g.ProfileImage;

/**
 * Reports that loading finished; the image itself is not passed on.
 */
class ProfileLoadTask extends ProfileFetchTask {

    final QuizletClient client5;

    ProfileLoadTask(QuizletClient client, QuizletClient client5) {
        super(client);
        this.client5 = client5;
    }

    /**
     * A null profile from a failed fetch still reaches onProfileLoaded.
     */
    protected void showProfile(ProfileImage profile){
        client5.callback.onProfileLoaded();
    }
    @Override
    protected void onPostExecute(Object result){
        showProfile((ProfileImage)result);
    }
}
