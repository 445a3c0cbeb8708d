/*
 * Says whose sets fetchUserSets loads and which lists to include.
 */
package nl.zalnolia.pocketcards.g;

public class UserQuery {

    public String username;

    public boolean includeSets;

    public boolean includeFavorites;

}
