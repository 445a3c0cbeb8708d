/*
 * Holds the profile_image value read by fetchProfileImage.
 */
package nl.zalnolia.pocketcards.g;

public class ProfileImage {

    public String imageUrl;

}
