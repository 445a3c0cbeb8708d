/*
 * Talks to the Quizlet API. It runs the OAuth sign-in, exchanges the returned code for a token,
 * and fetches a user's sets, a set's terms and a profile image. The load methods and
 * handleAuthCallback start AsyncTask subclasses: their background step calls the package-private
 * fetch methods here, and their main-thread step reports through callback. Sign-in needs a fixed
 * order: startAuthorization stores a fresh state, the browser returns a code to
 * handleAuthCallback, and exchangeCode saves the token that later requests read from tokenStore.
 */
package nl.zalnolia.pocketcards.h;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import nl.zalnolia.pocketcards.util.RepositoryProvider;
import nl.zalnolia.pocketcards.util.SetColors;
import nl.zalnolia.pocketcards.interfaces.QuizletCallbacks;
import nl.zalnolia.pocketcards.util2.Base64Util;
import nl.zalnolia.pocketcards.e.OAuthStateGenerator;
import nl.zalnolia.pocketcards.data.QuizletSetStore;
import nl.zalnolia.pocketcards.g.AuthToken;
import nl.zalnolia.pocketcards.g.ProfileImage;
import nl.zalnolia.pocketcards.g.StudySet;
import nl.zalnolia.pocketcards.g.Term;
import nl.zalnolia.pocketcards.g.UserQuery;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizletClient {

    RepositoryProvider database;

    /**
     * Source of the stored AuthToken: startAuthorization resets it and each request reads its
     * access token from it.
     */
    QuizletSetStore tokenStore;

    Context context;

    Activity activity;

    /**
     * Receives every result; the task classes reach it as owner.callback on the main thread.
     */
    QuizletCallbacks callback;

    public QuizletClient(Context context, Activity activity, QuizletCallbacks cb){
        database = new RepositoryProvider(context);
        tokenStore = database.getQuizletRepository();
        this.context = context;
        this.activity = activity;
        callback = cb;
    }

    /**
     * The pref_key_quizlet_server setting, when present, is the address that stands in for both
     * Quizlet hosts; without it the request goes to the given host.
     */
    String url(String host, String path){
        // The path is appended as given, so a setting ending in a slash gives a double slash
        // before paths that start with one.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString("pref_key_quizlet_server", "https://" + host) + path;
    }

    /**
     * Example: token abc gives the header value "Bearer abc".
     */
    public static String bearerHeader(String token){
        return "Bearer " + token;
    }

    /**
     * Any missing key throws JSONException, which makes the whole list fail. color is a random
     * set color here, not a server field.
     */
    private StudySet parseSet(JSONObject jsonSet) throws JSONException {
        StudySet set = new StudySet();
        // This fills id, not the inherited setId.
        set.id = jsonSet.getInt("id");
        set.url = jsonSet.getString("url");
        set.title = jsonSet.getString("title");
        set.createdBy = jsonSet.getString("created_by");
        set.termCount = jsonSet.getInt("term_count");
        set.createdDate = jsonSet.getInt("created_date");
        set.modifiedDate = jsonSet.getInt("modified_date");
        set.hasImages = jsonSet.getBoolean("has_images");
        set.visibility = jsonSet.getString("visibility");
        set.editable = jsonSet.getString("editable");
        set.hasAccess = jsonSet.getBoolean("has_access");
        set.description = jsonSet.getString("description");
        set.displayTimestamp = jsonSet.getString("display_timestamp");
        SetColors colors = new SetColors();
        set.color = colors.randomColor(context);
        JSONArray subjects = jsonSet.getJSONArray("subjects");
        if(subjects != null) {
            set.subjects = new String[subjects.length()];
            for (int i=0;i < subjects.length(); i++) {
                set.subjects[i] = subjects.getString(i);
            }
        }
        return set;
    }

    /**
     * Authorization value for the token request: the colon-joined key string, encoded by
     * Base64Util after the "Basic " prefix.
     */
    public static String basicAuthHeader(){
        String key = "YOUR_CLIENT_ID:YOUR_CLIENT_SECRET";
        return "Basic " + Base64Util.encodeToString(key.getBytes(), 2);
    }

    /**
     * Posts the code to the token endpoint. On status 200 it writes user id, expiry, scope and
     * access token into the stored token and saves it, then returns the access token. Any other
     * status or any exception returns null.
     */
    String exchangeCode(String code){
        DefaultHttpClient client = new DefaultHttpClient();
        AuthToken t = tokenStore.getToken();
        try {
            HttpPost accessTokenRequest = new HttpPost(url("api.quizlet.com", "/oauth/token"));
            accessTokenRequest.setHeader("Authorization", basicAuthHeader());
            List params = new ArrayList(2);
            params.add(new BasicNameValuePair("grant_type", "authorization_code"));
            params.add(new BasicNameValuePair("code", code));
            accessTokenRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            HttpResponse resp = client.execute(accessTokenRequest);
            HttpEntity respEntity = resp.getEntity();
            if(resp.getStatusLine().getStatusCode() == 200){
                String respJson = EntityUtils.toString(respEntity);
                JSONObject json = new JSONObject(respJson);
                t.userId = json.getString("user_id");
                t.expiresIn = json.getLong("expires_in");
                t.scope = json.getString("scope");
                t.accessToken = json.getString("access_token");
                // issuedAt is whole seconds: 5,999 ms since the epoch becomes 5.
                t.issuedAt = System.currentTimeMillis() / 1000;
                new RepositoryProvider(context).getQuizletRepository().updateAuth(t);
            } else
                return null;
        } catch(Exception e){
            return null;
        } finally {
            // finally runs on every path, including the early null returns, so each client's
            // connection manager is shut down.
            client.getConnectionManager().shutdown();
        }
        return t.accessToken;
    }

    /**
     * Fetches one set and turns each entry of its terms array into a Term tagged with setId. On a
     * non-200 status or any exception it still returns a list, holding whatever terms were read
     * before that point, possibly none.
     */
    ArrayList fetchTerms(int setId){
        DefaultHttpClient client = new DefaultHttpClient();
        AuthToken t = tokenStore.getToken();
        ArrayList terms = new ArrayList();
        try {
            HttpGet getQuizletSets = new HttpGet(url("api.quizlet.com", "/2.0/sets/" + setId + "?whitespace=1"));
            getQuizletSets.setHeader("Authorization", bearerHeader(t.accessToken));
            HttpResponse resp = client.execute(getQuizletSets);
            HttpEntity respEntity = resp.getEntity();
            if(resp.getStatusLine().getStatusCode() == 200){
                String respJson = EntityUtils.toString(respEntity);
                JSONObject json = new JSONObject(respJson);
                JSONArray jsonTerms = json.getJSONArray("terms");
                for(int i = 0; i < jsonTerms.length(); i++){
                    JSONObject jsonTerm = jsonTerms.getJSONObject(i);
                    int id = jsonTerm.getInt("id");
                    String term = jsonTerm.getString("term");
                    String definition = jsonTerm.getString("definition");
                    terms.add(new Term(id, setId, term, definition));
                }
            }
        } catch(Exception e){

        } finally {
            client.getConnectionManager().shutdown();
        }
        return terms;
    }

    /**
     * One user response carries both own and favorite sets, so a single request serves either
     * flag. Returns null on a non-200 status or any error.
     */
    ArrayList fetchUserSets(UserQuery q){
        DefaultHttpClient client = new DefaultHttpClient();
        AuthToken t = tokenStore.getToken();
        ArrayList sets = new ArrayList();
        try {
            HttpGet getQuizletSets = new HttpGet(url("api.quizlet.com", "/2.0/users/" + q.username + "?whitespace=1"));
            getQuizletSets.setHeader("Authorization", bearerHeader(t.accessToken));
            HttpResponse resp = client.execute(getQuizletSets);
            HttpEntity respEntity = resp.getEntity();
            if(resp.getStatusLine().getStatusCode() == 200){
                String respJson = EntityUtils.toString(respEntity);
                // With both flags false the result is an empty list, not null. With both true, own
                // sets come first, then favorites. A parse error in either list makes the whole
                // call return null.
                if(q.includeSets)
                    sets.addAll(parseSets(respJson));
                if(q.includeFavorites)
                    sets.addAll(parseFavoriteSets(respJson));
            } else
                return null;
        } catch(Exception e){
            return null;
        } finally {
            client.getConnectionManager().shutdown();
        }
        return sets;
    }

    /**
     * Returns null on any failure, unlike fetchTerms.
     */
    final ProfileImage fetchProfileImage(String username){
        DefaultHttpClient client = new DefaultHttpClient();
        AuthToken t = tokenStore.getToken();
        ProfileImage image = new ProfileImage();
        try {
            // Uses the same user endpoint as fetchUserSets but reads only profile_image.
            HttpGet getImage = new HttpGet(url("api.quizlet.com", "/2.0/users/" + username + "?whitespace=1"));
            getImage.setHeader("Authorization", bearerHeader(t.accessToken));
            HttpResponse resp = client.execute(getImage);
            HttpEntity respEntity = resp.getEntity();
            if(resp.getStatusLine().getStatusCode() == 200){
                String respJson = EntityUtils.toString(respEntity);
                JSONObject json = new JSONObject(respJson);
                image.imageUrl = json.getString("profile_image");
            } else
                return null;
        } catch(Exception e){
            return null;
        } finally {
            client.getConnectionManager().shutdown();
        }
        return image;
    }

    /**
     * Reparses the raw response and maps each entry of sets through parseSet; a missing sets array
     * throws JSONException.
     */
    private ArrayList parseSets(String json) throws JSONException {
        ArrayList sets = new ArrayList();
        JSONObject user = new JSONObject(json);
        JSONArray jsonSets = user.getJSONArray("sets");
        for(int i = 0; i < jsonSets.length(); i++){
            JSONObject jsonSet = jsonSets.getJSONObject(i);
            StudySet set = parseSet(jsonSet);
            sets.add(set);
        }
        return sets;
    }

    /**
     * Same as parseSets but for favorite_sets; each call parses the whole response string again.
     */
    private ArrayList parseFavoriteSets(String json) throws JSONException {
        ArrayList sets = new ArrayList();
        JSONObject user = new JSONObject(json);
        JSONArray jsonSets = user.getJSONArray("favorite_sets");
        for(int i = 0; i < jsonSets.length(); i++){
            JSONObject jsonSet = jsonSets.getJSONObject(i);
            StudySet set = parseSet(jsonSet);
            sets.add(set);
        }
        return sets;
    }

    /**
     * Begins sign-in. It clears stored auth and saves a new token holding only a state from
     * OAuthStateGenerator. Then it opens the browser on the authorize page with that state, read
     * scope and code response type.
     */
    public void startAuthorization(){

        tokenStore.clearAuth();

        String clientId = "YOUR_CLIENT_ID";
        String responseType = "code";
        String scope = "read";
        String state = OAuthStateGenerator.generate();
        AuthToken token = new AuthToken();
        token.state = state;
        tokenStore.insertAuth(token);

        Intent browserIntent = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse(url("quizlet.com", "/authorize/?response_type=") + responseType + "&client_id=" + clientId + "&scope=" + scope + "&state=" + state));
        activity.startActivity(browserIntent);
    }

    /**
     * Results arrive later through callback.onTermsLoaded. An exception while starting the task is
     * dropped, so no callback fires then.
     */
    public void loadTerms(int setId){
        try {
            new TermsLoadTask(this, this).execute(new Integer[]{setId});
        } catch(Exception e){

        }
    }

    /**
     * Any of these calls onAuthError: a missing code or state, a state that differs from the
     * stored one, or any exception, such as no stored token. Otherwise onAuthenticating fires at
     * once and AuthResultTask exchanges the code in the background.
     */
    public void handleAuthCallback(String code, String state){
        AuthToken t = tokenStore.getToken();
        try {
            if(code == null || state == null || !state.equals(t.state))
                callback.onAuthError();
            else {
                callback.onAuthenticating();
                new AuthResultTask(this, this).execute(new String[]{code});
            }
        } catch(Exception e){
            callback.onAuthError();
        }
    }

    /**
     * The callback later gets the set list or null; an exception while starting the task is
     * ignored.
     */
    public void loadUserSets(UserQuery q){
        try {
            new UserSetsLoadTask(this, this).execute(new UserQuery[]{q});
        } catch(Exception e){}
    }

    /**
     * Uses the user id saved by exchangeCode, so it needs a completed sign-in. ProfileLoadTask
     * reports the end through onProfileLoaded.
     */
    public void loadProfileImage(){
        AuthToken t = tokenStore.getToken();
        try {
            new ProfileLoadTask(this, this).execute(new String[]{t.userId});
        } catch(Exception e){}
    }
}
