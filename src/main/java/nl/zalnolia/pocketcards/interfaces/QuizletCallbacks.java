package nl.zalnolia.pocketcards.interfaces;

import java.util.ArrayList;

/**
 * Results of the Quizlet client's login and downloads, on raw lists, so the element type is fixed
 * by the call.
 */
public interface QuizletCallbacks {
    void onAuthenticating();
    void onAuthenticated();
    void onAuthError();
    void onProfileLoaded();
    void onSetsLoaded(ArrayList sets);
    void onTermsLoaded(ArrayList terms);
}
