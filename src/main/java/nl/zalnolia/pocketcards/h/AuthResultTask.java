package nl.zalnolia.pocketcards.h;

/**
 * Passes the token exchange result to the callbacks on the UI thread.
 */
class AuthResultTask extends TokenExchangeTask {

    final QuizletClient client2;

    AuthResultTask(QuizletClient client, QuizletClient client2) {
        super(client);
        this.client2 = client2;
    }

    protected void showResult(String authenticated){
        // compareTo("") > 0 is true only for a non-empty string.
        if(authenticated != null && authenticated.compareTo("") > 0)
            client2.callback.onAuthenticated();
        else
            client2.callback.onAuthError();
    }

    protected void onPostExecute(Object result){
        showResult((String)result);
    }
}
