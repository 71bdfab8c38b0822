/*
 * Detects CJK characters and percent-encodes them. encodeCjkChars walks the input one char at a
 * time: each char accepted by isCjkChar goes through percentEncodeChar (UTF-8 bytes, then
 * PercentEncoder), and every other char is copied unchanged. containsCjk uses the same block test.
 * isCjk and containsChinese run regex searches on the trimmed input instead. encodeUrl passes the
 * whole string to another encoder and keeps the input if that call throws IOException.
 */
package cn.com.beltaren.guolongsleep.util;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.Character.UnicodeBlock;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CjkTextUtils {

    /**
     * A null input throws NullPointerException at toCharArray. Example: "a中" becomes "a%E4%B8%AD".
     */
    public static String encodeCjkChars(final String patient) {
        StringBuilder sb = new StringBuilder();
        char[] chars = patient.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final String c = String.valueOf(chars[i]);
            if (isCjkChar(chars[i])) {
                String encodedChar = percentEncodeChar(c);
                sb.append(encodedChar);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static String encodeUrl(final String url) {
        // The value starts as the input, so an IOException below returns the url unchanged.
        String encodedUrl = url;
        try {
            encodedUrl = f.a.a.a_2.a().a(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return encodedUrl;
    }

    public static boolean containsCjk(String input) {
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (isCjkChar(chars[i])) {
                return true;
            }
        }
        return false;
    }

    public static boolean isCjk(String input) {
        if (input == null)
            return false;
        // Matches one assigned char (\P{Cn} excludes unassigned code points) in the CJK Unified
        // Ideographs block. find() needs only one such char anywhere, and null gives false.
        String regex = "[\\p{InCJK Unified Ideographs}&&\\P{Cn}]";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input.trim());

        return matcher.find();
    }

    public static boolean containsChinese(String input) {
        if (input == null)
            return false;
        // Covers U+4E00 to U+9FBF. A single matching char makes find() true, so the + does not
        // change the result.
        String regex = "[\\u4E00-\\u9FBF]+";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input.trim());

        return matcher.find();
    }

    /**
     * Besides ideographs, this also accepts CJK punctuation, the half- and full-width forms
     * (full-width Latin letters and digits included) and General Punctuation such as the em dash
     * and curly quotes, so all of these get encoded too.
     */
    private static boolean isCjkChar(char c) {
        UnicodeBlock ub = UnicodeBlock.of(c);
        return ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
                ub == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
                ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
                ub == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B ||
                ub == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION ||
                ub == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS ||
                ub == UnicodeBlock.GENERAL_PUNCTUATION;
    }

    private static String percentEncodeChar(final String ch) {
        String percentEncodedChar = null;
        try {
            // Every char that passes isCjkChar lies in the BMP at U+2000 or above, so its UTF-8
            // form is exactly three bytes, which is the length PercentEncoder's nine-char cut
            // relies on.
            byte[] bytes = ch.getBytes("UTF-8");
            System.out.print(PercentEncoder.toPercentString(bytes));
            percentEncodedChar = PercentEncoder.toPercentString(bytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return percentEncodedChar;
    }

    public static class PercentEncoder {

        /**
         * Needs at least three bytes: with fewer, the string is shorter than nine chars and the
         * copy below throws ArrayIndexOutOfBoundsException. Bytes after the third are dropped.
         * Example: E4 B8 AD builds "%e4%b8%ad%" and returns "%E4%B8%AD".
         */
        public static String toPercentString(byte[] bytes) {
            String s = "%";
            for (int b = 0; b < bytes.length; b++) {
                // Masking with 0xFF widens the signed byte to 0..255, so 0xE4 (-28) becomes "e4"
                // instead of "ffffffe4". A single hex digit gets a leading zero.
                String hexString = Integer.toHexString(0xFF & bytes[b]);
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                s += hexString;
                s += "%";
            }

            // keeps only the first three encoded bytes ("%XX%XX%XX")
            char[] c = s.toCharArray();
            char[] t = new char[9];
            for (int i = 0; i < t.length; i++) {
                t[i] = c[i];
            }
            return String.valueOf(t).toUpperCase();
        }
    }
}
