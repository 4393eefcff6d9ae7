/*
 * Checks Transliterator.transliterate, which turns romanized Nepali into Devanagari. A word table
 * is looked up first and a leading slash skips it; otherwise letters are converted sound by sound,
 * with letter case choosing between forms. Digits become Devanagari digits, a full stop becomes
 * "।", newlines and hyphens stay, and parenthesized text is kept as typed with its parentheses
 * dropped.
 */
package translit;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TransliteratorTest {
    private final Transliterator converter = new Transliterator();

    @Test
    public void wordTableIsTriedFirstUnlessSlashEscaped() {
        assertEquals( "नेपाल", converter.transliterate( "nepal" ) );
        // Capitalized "Nepal" still hits the table, while "/nepal" is spelled sound by sound,
        // giving "नेपल".
        assertEquals( "नेपाल", converter.transliterate( "Nepal" ) );
        assertEquals( "नेपल", converter.transliterate( "/nepal" ) );
    }

    @Test
    public void syllablesClustersAndCase() {
        assertEquals( "नमस्ते", converter.transliterate( "namaste" ) );
        assertEquals( "किताब", converter.transliterate( "kitaab" ) );
        assertEquals( "पानी", converter.transliterate( "paanii" ) );
        assertEquals( "कृश्न", converter.transliterate( "kRishna" ) );
        assertEquals( "ठुलो", converter.transliterate( "Thulo" ) );
        assertEquals( "कइ", converter.transliterate( "kaI" ) );
        // A lone consonant ends with a virama.
        assertEquals( "क्", converter.transliterate( "k" ) );
        assertEquals( "अ", converter.transliterate( "A" ) );
        // In all caps, K and M act as lowercase, while each A becomes the standalone "अ".
        assertEquals( "कअमअल", converter.transliterate( "KAMAL" ) );
    }

    @Test
    public void digitsPunctuationAndParenthesesKeepTheirPlace() {
        assertEquals( "म घर जान्छु।", converter.transliterate( "ma ghar jaanchhu." ) );
        assertEquals( "घर१२३", converter.transliterate( "ghar123" ) );
        assertEquals( "घर\nघर-घर", converter.transliterate( "ghar\nghar-ghar" ) );
        assertEquals( "घर abc घर", converter.transliterate( "ghar (abc) ghar" ) );
        // An unclosed parenthesis keeps the rest of the text as typed.
        assertEquals( "घरabc", converter.transliterate( "ghar(abc" ) );
        // Empty input gives empty output.
        assertEquals( "", converter.transliterate( "" ) );
    }
}
