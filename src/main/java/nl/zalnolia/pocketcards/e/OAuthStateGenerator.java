package nl.zalnolia.pocketcards.e;

import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * Makes the state sent with each Quizlet authorization, so a returning callback can be matched to
 * the request that started it.
 */
public class OAuthStateGenerator {
    private static final SecureRandom random = new SecureRandom();

    /**
     * 130 random bits written in base 32, a new value on every call.
     */
    public static String generate() {
        // 2^130 equals 32^26, so the result has at most 26 digits, and fewer when the top bits are
        // zero.
        return new BigInteger(130, random).toString(32);
    }
}
