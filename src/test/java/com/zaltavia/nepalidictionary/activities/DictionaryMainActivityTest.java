/*
 * Exercises the main activity as a user would: the word list and its search box, tapping a result
 * into the detail view, the Nepali and Unicode menu modes, word of the day, back navigation and
 * the quiz menu entry. nepaliMode and unicodeMode are static fields on the activity, so they
 * outlive each activity, and resetModes clears them after every test. Each text change or click is
 * followed by idling the main looper, so the updated list or screen is in place before it is read.
 */
package com.zaltavia.nepalidictionary.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltavia.nepalidictionary.R;
import com.zaltavia.nepalidictionary.quiz.QuizActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

import data.WordEntry;

@RunWith(RobolectricTestRunner.class)
public class DictionaryMainActivityTest {

    @Test
    public void startsOnWordListAndOpensTappedWord() {
        ActivityController<DictionaryMainActivity> app = Robolectric.buildActivity( DictionaryMainActivity.class ).setup();
        DictionaryMainActivity activity = app.get();
        // The app starts on the word list, which begins with "air".
        assertEquals( activity.getString( R.string.title_word_list_fragment ), activity.getTitle().toString() );
        ListView list = activity.findViewById( R.id.word_list_view );
        assertEquals( "air", ( (WordEntry) list.getAdapter().getItem( 0 ) ).word );

        ( (EditText) activity.findViewById( R.id.search_box ) ).setText( "go" );
        ShadowLooper.idleMainLooper();
        list = activity.findViewById( R.id.word_list_view );
        assertEquals( "go", ( (WordEntry) list.getAdapter().getItem( 0 ) ).word );

        // Position 1 of the "go" results is "good", which the detail must then show.
        list.performItemClick( null, 1, 0 );
        ShadowLooper.idleMainLooper();
        TextView word = activity.findViewById( R.id.word_detail_word );
        assertEquals( "good", word.getText().toString() );

        // a rotation keeps the detail: the restored search box does not count as typing
        activity = app.recreate().get();
        // After recreate the activity is a new instance, so its views are looked up again.
        ShadowLooper.idleMainLooper();
        word = activity.findViewById( R.id.word_detail_word );
        assertEquals( "good", word.getText().toString() );
    }

    @After
    public void resetModes() {
        DictionaryMainActivity.nepaliMode = false;
        DictionaryMainActivity.unicodeMode = false;
    }

    @Test
    public void nepaliModeConvertsRomanizedSearchAndHandsOnTheTranslation() {
        DictionaryMainActivity activity = Robolectric.buildActivity( DictionaryMainActivity.class ).setup().get();
        // In Nepali mode the list's first entry has the translation "आँखा".
        shadowOf( activity ).clickMenuItem( R.id.action_nepali_mode );
        ShadowLooper.idleMainLooper();
        ListView list = activity.findViewById( R.id.word_list_view );
        assertEquals( "आँखा", ( (WordEntry) list.getAdapter().getItem( 0 ) ).translation );

        EditText search = activity.findViewById( R.id.search_box );
        // Romanized "ghar" is matched against the Nepali side, bringing "घर" to the top.
        search.setText( "ghar" );
        ShadowLooper.idleMainLooper();
        list = activity.findViewById( R.id.word_list_view );
        assertEquals( "घर", ( (WordEntry) list.getAdapter().getItem( 0 ) ).translation );

        shadowOf( activity ).clickMenuItem( R.id.action_unicode_mode );
        // With Unicode mode toggled as well, "paanii" brings "पानी" to the top.
        search.setText( "paanii" );
        ShadowLooper.idleMainLooper();
        list = activity.findViewById( R.id.word_list_view );
        assertEquals( "पानी", ( (WordEntry) list.getAdapter().getItem( 0 ) ).translation );

        // Tapping that entry opens its English headword, "water".
        list.performItemClick( null, 0, 0 );
        ShadowLooper.idleMainLooper();
        assertEquals( "water", ( (TextView) activity.findViewById( R.id.word_detail_word ) ).getText().toString() );
    }

    @Test
    public void menuOpensWordOfTheDayAndQuizAndBackReturns() {
        DictionaryMainActivity activity = Robolectric.buildActivity( DictionaryMainActivity.class ).setup().get();
        shadowOf( activity ).clickMenuItem( R.id.action_word_of_day );
        ShadowLooper.idleMainLooper();
        assertEquals( activity.getString( R.string.title_words_of_the_day ), activity.getTitle().toString() );
        String word = ( (TextView) activity.findViewById( R.id.word_detail_word ) ).getText().toString();
        // Leaving with action_back and opening word of the day again must show the same word.
        shadowOf( activity ).clickMenuItem( R.id.action_back );
        ShadowLooper.idleMainLooper();
        shadowOf( activity ).clickMenuItem( R.id.action_word_of_day );
        ShadowLooper.idleMainLooper();
        assertEquals( word, ( (TextView) activity.findViewById( R.id.word_detail_word ) ).getText().toString() );

        // Back from word of the day restores the word list title.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals( activity.getString( R.string.title_word_list_fragment ), activity.getTitle().toString() );

        shadowOf( activity ).clickMenuItem( R.id.action_quiz );
        // Robolectric records the started Intent instead of launching it, so the target class name
        // is checked.
        Intent started = shadowOf( activity ).getNextStartedActivity();
        assertEquals( QuizActivity.class.getName(), started.getComponent().getClassName() );
    }
}
