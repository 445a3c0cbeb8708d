/*
 * Base64-encodes byte arrays: the output buffer is sized in advance from the input length and the
 * encoder's padding and line-break settings, then the Encoder fills it.
 */
package nl.zalnolia.pocketcards.util2;

import java.io.UnsupportedEncodingException;

public class Base64Util {
    private Base64Util() {
    }


    public static String encodeToString(byte[] input, int flags) {
        try {
            // US-ASCII is a charset every Java platform must support, so the catch is not expected
            // to run.
            return new String(encode(input, flags), "US-ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    public static byte[] encode(byte[] input, int offset, int len, int flags) {
        Encoder encoder = new Encoder(flags, null);
    
        // Each full 3-byte group becomes 4 characters; for len 5 this gives 4, then the 2 leftover
        // bytes add 4 with padding (total 8) or 3 without (total 7).
        int output_len = len / 3 * 4;
    
        if (encoder.padding) {
            if (len % 3 > 0) {
                output_len += 4;
            }
        } else {
            switch (len % 3) {
                case 0: break;
                case 1: output_len += 2; break;
                case 2: output_len += 3; break;
            }
        }
    
        // one line break for every 57 input bytes
        if (encoder.newlines && len > 0) {
            output_len += (((len-1) / 57) + 1) * 
                (encoder.carriageReturn ? 2 : 1);
        }
    
        encoder.output = new byte[output_len];
        encoder.process(input, offset, len, true);
    
        // Checks that the Encoder wrote exactly the precomputed length; only evaluated when
        // assertions are enabled.
        assert encoder.position == output_len;
    
        return encoder.output;
    }
    
    public static byte[] encode(byte[] input, int flags) {
        return encode(input, 0, input.length, flags);
    }
    
}
