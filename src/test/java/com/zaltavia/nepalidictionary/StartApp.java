/*
 * Builds the main activity and then the quiz activity through setup() and prints what they show to
 * standard output, without asserting anything. For the main screen it prints the title and one
 * tab-separated word and translation line per entry of the word list adapter. For the quiz it
 * prints the title, score, timer, question and the four options.
 */
package com.zaltavia.nepalidictionary;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltavia.nepalidictionary.activities.DictionaryMainActivity;
import com.zaltavia.nepalidictionary.quiz.QuizActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import data.WordEntry;

/**
 * The README's start command: starts the app as Android does (application, then the launcher
 * activity through setup()), then the quiz, and prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * Reads a TextView's text by id; a view of another type at that id fails the cast.
     */
    private static String text(Activity activity, int id) {
        return ( (TextView) activity.findViewById( id ) ).getText().toString();
    }

    @Test
    public void start() {
        DictionaryMainActivity main = Robolectric.buildActivity( DictionaryMainActivity.class ).setup().get();
        System.out.println( "== " + main.getTitle() );
        ListView list = main.findViewById( R.id.word_list_view );
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each adapter item is a WordEntry, whose fields are read directly.
            WordEntry entry = (WordEntry) list.getAdapter().getItem( i );
            System.out.println( entry.word + "\t" + entry.translation );
        }

        QuizActivity quiz = Robolectric.buildActivity( QuizActivity.class ).setup().get();
        System.out.println( "== " + quiz.getTitle() );
        System.out.println( "Score " + text( quiz, R.id.textViewScore ) + "   time " + text( quiz, R.id.timer ) );
        System.out.println( "Question: " + text( quiz, R.id.question ) );
        // Options are printed in layout order, option1 to option4.
        int[] options = { R.id.option1, R.id.option2, R.id.option3, R.id.option4 };
        for (int option : options) System.out.println( "  [ " + text( quiz, option ) + " ]" );
    }
}
