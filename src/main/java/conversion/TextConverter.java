package conversion;

import translit.Transliterator;

/**
 * Converts romanized Nepali to Devanagari for the unicode search.
 */
public class TextConverter {
    public static String convert(String text) {
        return new Transliterator().transliterate( text );
    }
}
