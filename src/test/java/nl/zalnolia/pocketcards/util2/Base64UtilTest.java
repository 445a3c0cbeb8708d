package nl.zalnolia.pocketcards.util2;

import org.junit.Test;

import java.util.Base64;

import nl.zalnolia.pocketcards.h.QuizletClient;

import static org.junit.Assert.assertEquals;

public class Base64UtilTest {

    static String encode(String text, int flags) {
        return Base64Util.encodeToString(text.getBytes(), flags);
    }

    @Test
    public void encodesTheTokenRequestsBasicHeader() {
        assertEquals("Basic " + Base64.getEncoder().encodeToString("YOUR_CLIENT_ID:YOUR_CLIENT_SECRET".getBytes()),
                QuizletClient.basicAuthHeader());
    }

    @Test
    public void padsPartialGroupsUnlessAskedNotTo() {
        assertEquals("", encode("", 2));
        assertEquals("Zg==", encode("f", 2));
        assertEquals("Zm8=", encode("fo", 2));
        assertEquals("Zm9v", encode("foo", 2));
        assertEquals("Zg", encode("f", 3));
        assertEquals("Zm8", encode("fo", 3));
        assertEquals("Zm9vYg", encode("foob", 3));
        assertEquals("+/8=", Base64Util.encodeToString(new byte[] {(byte) 0xfb, (byte) 0xff}, 2));
    }

    @Test
    public void breaksLinesAfterEvery57BytesAndAtTheEnd() {
        String text = "The quick brown fox jumps over the lazy dog, twice: the quick brown fox.";
        String all = Base64.getEncoder().encodeToString(text.getBytes());
        assertEquals(all.substring(0, 76) + "\n" + all.substring(76) + "\n", encode(text, 0));
        assertEquals(all.substring(0, 76) + "\r\n" + all.substring(76) + "\r\n", encode(text, 4));
        assertEquals("Zm9v\n", encode("foo", 0));
        assertEquals("Zg\r\n", encode("f", 5));
        assertEquals(all.substring(0, 76) + "\n", encode(text.substring(0, 57), 0));
    }
}
