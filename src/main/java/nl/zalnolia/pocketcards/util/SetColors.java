/*
 * Works with two parallel string arrays in the resources: setcolors holds the colour keys, and
 * setcolors_values holds the value at the same index. It can pick a random key or look up the
 * value for a key.
 */
package nl.zalnolia.pocketcards.util;

import android.content.Context;
import android.content.res.Resources;

import java.util.Random;

import nl.zalnolia.pocketcards.R;

public class SetColors {
    public String randomColor(Context context) {
        String[] colorArray = context.getResources().
                getStringArray(R.array.setcolors);
        Random random = new Random();
        // nextInt(length) returns an index from 0 to length minus 1; an empty array makes nextInt
        // throw IllegalArgumentException.
        return colorArray[random.nextInt(colorArray.length)];
    }

    public String getColorValue(Context context, String key) {
        Resources resources = context.getResources();
        String[] colorArray = resources.getStringArray(R.array.setcolors);
        String[] valueArray = resources.getStringArray(R.array.setcolors_values);
        // Linear search in which the first match wins. The value array must be at least as long as
        // the key array, and a key with no match returns an empty string.
        for (int i = 0; i < colorArray.length; i++) {
            if (colorArray[i].equals(key)) {
                return valueArray[i];
            }
        }
        return "";
    }
}
