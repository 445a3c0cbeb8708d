package nl.zalnolia.pocketcards.util2;

/**
 * Base64 encoder behind Base64Util. Flag 1 leaves out the '=' padding, flag 2 leaves out the line
 * breaks and flag 4 ends lines with CR LF; a line holds 57 input bytes, and the last line is ended
 * too.
 */
class Encoder extends Coder {

    private static final byte[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();

    public final boolean padding;

    public final boolean newlines;

    public final boolean carriageReturn;

    Encoder(int flags, byte[] output) {
        this.output = output;
        // A clear bit turns a feature on: flags 0 gives padding and line breaks, ended with LF
        // only.
        padding = (flags & 1) == 0;
        newlines = (flags & 2) == 0;
        carriageReturn = (flags & 4) != 0;
    }

    /**
     * Writes len bytes of input from offset as one complete text into output at position; Base64Util
     * always passes the whole input with finish set.
     */
    public void process(byte[] input, int offset, int len, boolean finish) {
        // Empty input skips the loop, so nothing is written, not even a line break.
        int end = offset + len;
        int lineBytes = 0;
        for (int i = offset; i < end; i += 3) {
            int count = Math.min(3, end - i);
            // Masking with 0xff stops negative bytes from spreading sign bits into the group.
            int bits = (input[i] & 0xff) << 16;
            if (count > 1)
                bits |= (input[i + 1] & 0xff) << 8;
            if (count > 2)
                bits |= input[i + 2] & 0xff;

            // count bytes give count + 1 characters; the rest of the group is padding.
            for (int j = 0; j < 4; j++) {
                if (j <= count)
                    output[position++] = ALPHABET[(bits >> (18 - 6 * j)) & 63];
                else if (padding)
                    output[position++] = '=';
            }

            lineBytes += count;
            // 57 is a multiple of 3, so lineBytes reaches it exactly: 19 groups give 76 characters
            // per line.
            if (newlines && (lineBytes == 57 || i + count == end)) {
                if (carriageReturn)
                    output[position++] = '\r';
                // output must already have room for every character and line break; process never
                // grows it.
                output[position++] = '\n';
                lineBytes = 0;
            }
        }
    }
}
