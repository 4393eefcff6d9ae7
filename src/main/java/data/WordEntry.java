package data;

/**
 * One dictionary entry: the English word, its Nepali translation and the fields the detail
 * screen shows.
 */
public class WordEntry {
    public String word;
    public String translation;
    public String heading;
    public String meaning;
    public String phonetic;
    public String pronunciation;
    public String synonyms;
    public String example;
}
