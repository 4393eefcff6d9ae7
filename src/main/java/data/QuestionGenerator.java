package data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * The dictionary. Searches return one page of entries from the given text on, in alphabetical
 * order; loadAfter returns the page after a word, in the order of the last search.
 */
public class QuestionGenerator {
    public static final int PAGE_SIZE = 20;
    private static final String SELECT = "SELECT " + DictionaryDatabase.COLUMNS + " FROM words ";
    private static final String PAGE = " LIMIT " + PAGE_SIZE;

    private final SQLiteDatabase db;
    private boolean nepaliOrder = false;

    public QuestionGenerator(Context context) {
        db = DictionaryDatabase.open( context );
    }

    public ArrayList searchEnglish(String word) {
        nepaliOrder = false;
        return DictionaryDatabase.query( db, SELECT + "WHERE word >= ? ORDER BY word" + PAGE, word );
    }

    public ArrayList searchNepali(String text) {
        nepaliOrder = true;
        return DictionaryDatabase.query( db, SELECT + "WHERE translation >= ? ORDER BY translation" + PAGE, text );
    }

    /**
     * After searchNepali the list is in translation order, so it goes on after lastWord's
     * translation.
     */
    public ArrayList loadAfter(String lastWord) {
        if( nepaliOrder )
            return DictionaryDatabase.query( db, SELECT + "WHERE translation > "
                    + "(SELECT translation FROM words WHERE word = ?) ORDER BY translation" + PAGE, lastWord );
        return DictionaryDatabase.query( db, SELECT + "WHERE word > ? ORDER BY word" + PAGE, lastWord );
    }

    /**
     * The entry whose English word or Nepali translation is text, or null.
     */
    public WordEntry find(String text) {
        ArrayList found = DictionaryDatabase.query( db, SELECT + "WHERE word = ? OR translation = ?", text, text );
        return found.isEmpty() ? null : (WordEntry) found.get( 0 );
    }

    /**
     * The word after (forward) or before word in dictionary order, or null at either end.
     */
    public String neighbour(String word, boolean forward) {
        ArrayList found = DictionaryDatabase.query( db, forward
                ? SELECT + "WHERE word > ? ORDER BY word LIMIT 1"
                : SELECT + "WHERE word < ? ORDER BY word DESC LIMIT 1", word );
        return found.isEmpty() ? null : ( (WordEntry) found.get( 0 ) ).word;
    }

    /**
     * The word at index in dictionary order, counted round the end of the dictionary.
     */
    public String wordAt(long index) {
        long count = android.database.DatabaseUtils.queryNumEntries( db, "words" );
        return ( (WordEntry) DictionaryDatabase.query( db, SELECT + "ORDER BY word LIMIT 1 OFFSET ?",
                String.valueOf( index % count ) ).get( 0 ) ).word;
    }
}
