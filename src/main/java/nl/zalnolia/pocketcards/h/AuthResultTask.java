/*
 * Runs the code exchange in the background through TokenExchangeTask. Then, on the main thread, it
 * calls onAuthenticated for any non-empty token and onAuthError for null or empty.
 */
package nl.zalnolia.pocketcards.h;

class AuthResultTask extends TokenExchangeTask {

    final QuizletClient owner;

    AuthResultTask(QuizletClient client, QuizletClient owner) {
        super(client);
        this.owner = owner;
    }

    protected void showResult(String authenticated){
        if(authenticated != null && authenticated.compareTo("") > 0)
            owner.callback.onAuthenticated();
        else
            owner.callback.onAuthError();
    }

    protected void onPostExecute(Object result){
        showResult((String)result);
    }
}
