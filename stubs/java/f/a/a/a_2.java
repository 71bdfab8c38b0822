// Stand-in for the simplified-to-traditional Chinese converter that util/CjkTextUtils names by its
// obfuscated name f.a.a.a_2 (a() = the shared instance, a(String) = convert; no registry serves
// it): it hands on to ICU's "Hans-Hant" transliterator (android.icu.text.Transliterator).
package f.a.a;

import android.icu.text.Transliterator;

import java.io.IOException;

public class a_2 {
    private static a_2 instance;

    private final Transliterator hansToHant;

    private a_2() throws IOException {
        try {
            hansToHant = Transliterator.getInstance("Hans-Hant");
        } catch (IllegalArgumentException e) {
            throw new IOException("no Hans-Hant conversion data", e);
        }
    }

    public static synchronized a_2 a() throws IOException {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    /** Simplified Chinese characters in the text become traditional ones; the rest stays. */
    public String a(String text) throws IOException {
        return hansToHant.transliterate(text);
    }
}
