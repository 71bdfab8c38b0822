/*
 * Joins exactly five text parts into one SpannableString and styles them by position: parts 0, 2
 * and 4 get a monospace typeface, and parts 1 and 3 are drawn at 1.5 times the text size. The
 * array needs at least five non-null elements; a shorter array throws
 * ArrayIndexOutOfBoundsException, and extra elements are ignored.
 */
package cn.com.beltaren.guolongsleep.util;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;

public class SpanFormatter {
    public static SpannableString createStyledText(String[] textParts) {
        SpannableString wordtoSpan = new SpannableString(textParts[0] + textParts[1] +
                textParts[2] + textParts[3] +
                textParts[4]);

        // Each span starts where the previous one ended, using running sums of the part lengths.
        // For example, parts "07", "h", "30", "m", "!" give ranges 0-2, 2-3, 3-5, 5-6 and 6-7.
        wordtoSpan.setSpan(new TypefaceSpan("monospace"), 0, textParts[0].length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordtoSpan.setSpan(new RelativeSizeSpan(1.5f), textParts[0].length(),
                textParts[0].length() + textParts[1].length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordtoSpan.setSpan(new TypefaceSpan("monospace"),
                textParts[0].length() + textParts[1].length(),
                textParts[0].length() + textParts[1].length() + textParts[2].length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        wordtoSpan.setSpan(new RelativeSizeSpan(1.5f),
                textParts[0].length() + textParts[1].length() + textParts[2].length(),
                textParts[0].length() + textParts[1].length() + textParts[2].length() +
                        textParts[3].length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        wordtoSpan.setSpan(new TypefaceSpan("monospace"),
                textParts[0].length() + textParts[1].length() + textParts[2].length() +
                        textParts[3].length(),
                textParts[0].length() + textParts[1].length() + textParts[2].length() +
                        textParts[3].length() + textParts[4].length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return wordtoSpan;
    }
}
