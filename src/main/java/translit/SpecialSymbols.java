/*
 * One-character strings that Transliterator uses as the word escape and as keys for Devanagari
 * signs.
 */
package translit;

public abstract class SpecialSymbols{

    public static String backslash = "\\";
    public static String slash = "/";
    public static String ampersand = "&";
    public static String asterisk = "*";
    public static String colon = ":";
    public static String caret = "^";

}
