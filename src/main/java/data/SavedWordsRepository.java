package data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * Words the user saved, kept in the app's database; getWords lists them in the order saved.
 * HistoryRepository keeps the browse history the same way in its own table.
 */
public class SavedWordsRepository {
    private final SQLiteDatabase db;
    private final String table;

    public SavedWordsRepository(Context context) {
        this( context, "saved" );
    }

    protected SavedWordsRepository(Context context, String table) {
        db = DictionaryDatabase.open( context );
        this.table = table;
    }

    public ArrayList getWords() {
        return DictionaryDatabase.query( db, "SELECT " + DictionaryDatabase.COLUMNS.replace( "word,", "w.word," )
                + " FROM " + table + " s JOIN words w ON w.word = s.word ORDER BY s.id" );
    }

    /**
     * A word already kept stays where it is.
     */
    public void addWord(String word) {
        db.execSQL( "INSERT OR IGNORE INTO " + table + " (word) VALUES (?)", new Object[]{ word } );
    }

    public boolean contains(String word) {
        return android.database.DatabaseUtils.queryNumEntries( db, table, "word = ?", new String[]{ word } ) > 0;
    }

    public void deleteWord(String word) {
        db.delete( table, "word = ?", new String[]{ word } );
    }

    public void clearAll() {
        db.delete( table, null, null );
    }
}
