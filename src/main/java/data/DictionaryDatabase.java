/*
 * A SQLiteOpenHelper kept as one static instance per application context, and open returns its
 * writable database. The first open creates three tables and fills words from a tab-separated
 * asset. query turns any SELECT whose first eight columns follow COLUMNS into a list of WordEntry,
 * which the dictionary and the saved-words repositories build on.
 */
package data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The app's SQLite database: the dictionary, loaded from assets/dictionary.tsv on first use, and
 * the saved words and browse history, which keep only the English word.
 */
public class DictionaryDatabase extends SQLiteOpenHelper {
    private static final String NAME = "dictionary.db";
    private static final String DATA_FILE = "dictionary.tsv";
    /**
     * Order matters: query reads the cursor by position, so any SELECT passed to it must list
     * these columns in this order.
     */
    static final String COLUMNS = "word, translation, heading, meaning, phonetic, pronunciation, synonyms, example";

    private static DictionaryDatabase shared;

    private final Context context;

    /**
     * The app's one open database, shared by the dictionary, the repositories and the quiz.
     */
    public static synchronized SQLiteDatabase open(Context context) {
        // The helper is rebuilt only when the application context differs from the stored one.
        // synchronized keeps two threads from creating two helpers at once.
        if( shared == null || shared.context != context.getApplicationContext() )
            shared = new DictionaryDatabase( context );
        return shared.getWritableDatabase();
    }

    private DictionaryDatabase(Context context) {
        // Version 1. onUpgrade is empty, so raising this number would leave the existing tables
        // unchanged.
        super( context.getApplicationContext(), NAME, null, 1 );
        this.context = context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // COLLATE NOCASE makes the primary key and every comparison on word ignore case, so
        // "Apple" and "apple" cannot both be stored.
        db.execSQL( "CREATE TABLE words (word TEXT PRIMARY KEY COLLATE NOCASE, translation TEXT, heading TEXT, "
                + "meaning TEXT, phonetic TEXT, pronunciation TEXT, synonyms TEXT, example TEXT)" );
        // UNIQUE is what INSERT OR IGNORE relies on to keep a word at its first position, and the
        // AUTOINCREMENT ids give the order of saving.
        db.execSQL( "CREATE TABLE saved (id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT UNIQUE)" );
        db.execSQL( "CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT UNIQUE)" );
        try (BufferedReader reader = new BufferedReader( new InputStreamReader(
                context.getAssets().open( DATA_FILE ), "UTF-8" ) )) {
            reader.readLine(); // header
            String line;
            while ((line = reader.readLine()) != null) {
                if( line.isEmpty() ) continue;
                // Splitting with limit 8 keeps any tabs after the seventh inside the example
                // field.
                db.execSQL( "INSERT INTO words (" + COLUMNS + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                        line.split( "\t", 8 ) );
            }
        } catch (IOException e) {
            // onCreate runs inside the helper's transaction, so this exception rolls back the new
            // tables and the next open tries again.
            throw new IllegalStateException( "cannot read " + DATA_FILE, e );
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Runs a query over the words table (columns as in COLUMNS) and reads every row.
     */
    static ArrayList query(SQLiteDatabase db, String sql, String... args) {
        ArrayList entries = new ArrayList();
        // The finally block closes the cursor even if reading a row throws.
        Cursor cursor = db.rawQuery( sql, args );
        try {
            while (cursor.moveToNext()) {
                WordEntry entry = new WordEntry();
                entry.word = cursor.getString( 0 );
                entry.translation = cursor.getString( 1 );
                entry.heading = cursor.getString( 2 );
                entry.meaning = cursor.getString( 3 );
                entry.phonetic = cursor.getString( 4 );
                entry.pronunciation = cursor.getString( 5 );
                entry.synonyms = cursor.getString( 6 );
                entry.example = cursor.getString( 7 );
                entries.add( entry );
            }
        } finally {
            cursor.close();
        }
        return entries;
    }
}
