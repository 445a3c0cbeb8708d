/*
 * Background task that trades the first code passed to execute for an access token through
 * exchangeCode, yielding the token or null.
 */
package nl.zalnolia.pocketcards.h;

import android.os.AsyncTask;

class TokenExchangeTask extends AsyncTask {

    final QuizletClient client;

    TokenExchangeTask(QuizletClient client) {
        this.client = client;
    }

    protected String exchange(String... codes){
        return client.exchangeCode(codes[0]);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return exchange((String[])params);
    }
}
