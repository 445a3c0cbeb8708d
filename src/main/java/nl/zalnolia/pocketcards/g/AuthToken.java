/*
 * Holds OAuth state, access token details and the signed-in user id.
 */
package nl.zalnolia.pocketcards.g;

public class AuthToken {

    public int id;

    public String state;

    public String scope;

    public String accessToken;

    public long expiresIn;

    public String userId;

    public long issuedAt;

}
