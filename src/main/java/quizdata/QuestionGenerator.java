package quizdata;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Stack;

import data.DictionaryDatabase;
import quizgame.QuizQuestion;

/**
 * Makes quiz questions from the dictionary: a random word, its translation as the answer and the
 * translations of three other words as the wrong options.
 */
public class QuestionGenerator {
    private final SQLiteDatabase db;

    public QuestionGenerator(Context context) {
        db = DictionaryDatabase.open( context );
    }

    public QuizQuestion generateQuestion() {
        Cursor cursor = db.rawQuery( "SELECT word, translation FROM words GROUP BY translation ORDER BY RANDOM() LIMIT 4", null );
        try {
            Stack options = new Stack();
            String question = null;
            while (cursor.moveToNext()) {
                // The first row is the question: its translation goes on top, to be popped first.
                if( question == null ) question = cursor.getString( 0 );
                options.add( 0, cursor.getString( 1 ) );
            }
            return new QuizQuestion( question, options );
        } finally {
            cursor.close();
        }
    }
}
