/*
 * Drives the word detail screen of a real DictionaryMainActivity under Robolectric. Each test
 * opens a word through showWord in a given Category, taps buttons by id and reads the headword and
 * fields back as text. Every action is followed by idling the main looper, so work the activity
 * posts there has run before anything is asserted. The tests cover field display and speech, the
 * save toggle and its storage in SavedWordsRepository, stepping through the word list, saved words
 * and history, links inside the meaning, and suggestions for unknown words.
 */
package app.dictionary.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltavia.nepalidictionary.MainApplication;
import com.zaltavia.nepalidictionary.R;
import com.zaltavia.nepalidictionary.activities.DictionaryMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;

import data.Category;
import data.SavedWordsRepository;

@RunWith(RobolectricTestRunner.class)
public class WordDetailControllerTest {
    /**
     * Each test gets a fresh activity, built through setup() so it is created, started and resumed
     * before the first open.
     */
    private final DictionaryMainActivity activity = Robolectric.buildActivity( DictionaryMainActivity.class ).setup().get();

    private void open(String word, Category category) {
        activity.showWord( word, category );
        ShadowLooper.idleMainLooper();
    }

    private String text(int id) {
        return ( (TextView) activity.findViewById( id ) ).getText().toString();
    }

    /**
     * Returns the headword shown after the tap, so a navigation check is a single assert on where
     * the button led.
     */
    private String click(int id) {
        activity.findViewById( id ).performClick();
        ShadowLooper.idleMainLooper();
        return text( R.id.word_detail_word );
    }

    /**
     * Reads the resource id the save button's drawable was created from, so the saved state is
     * checked by the icon actually shown.
     */
    private int icon() {
        return shadowOf( ( (ImageButton) activity.findViewById( R.id.save_button ) ).getDrawable() ).getCreatedFromResId();
    }

    private int suggestions() {
        return activity.findViewById( R.id.suggestionLabel ).getVisibility();
    }

    @Test
    public void opensWordWithItsFieldsAndSpeaksIt() {
        open( "water", Category.SIMPLE_MEANING );
        assertEquals( "water", text( R.id.word_detail_word ) );
        // The meaning field holds the Nepali translation, a newline, then the English definition.
        assertEquals( "पानी\nthe clear liquid that falls as rain and fills a river or the sea", text( R.id.word_detail_meaning ) );
        assertEquals( "noun", text( R.id.word_detail_heading ) );
        assertEquals( "/ˈwɔːtə/", text( R.id.word_detail_phonetic ) );
        assertEquals( "/वाटर/", text( R.id.word_detail_pronunciation ) );
        assertEquals( "Please give me a glass of water.", text( R.id.example_text ) );
        click( R.id.speaker_button );
        // textToSpeech is a static field on MainApplication, and its shadow records the last text
        // spoken.
        assertEquals( "water", shadowOf( MainApplication.textToSpeech ).getLastSpokenText() );
    }

    @Test
    public void saveTogglesAndSurvivesReopening() {
        open( "water", Category.SIMPLE_MEANING );
        assertEquals( R.drawable.ic_unsaved, icon() );
        click( R.id.save_button );
        assertEquals( R.drawable.ic_saved, icon() );
        // The saved list, opened from the menu, must show exactly the one word saved above.
        shadowOf( activity ).clickMenuItem( R.id.action_save );
        ShadowLooper.idleMainLooper();
        RecyclerView saved = activity.findViewById( R.id.recycler_view );
        assertEquals( 1, saved.getAdapter().getItemCount() );
        assertEquals( "water", ( (TextView) saved.getChildAt( 0 ).findViewById( R.id.item_word ) ).getText().toString() );
        // Reopening the same word reads its state again, so the saved icon must come back.
        open( "water", Category.SIMPLE_MEANING );
        assertEquals( R.drawable.ic_saved, icon() );
        click( R.id.save_button );
        assertEquals( R.drawable.ic_unsaved, icon() );
        // A fresh repository is empty, so unsaving removed the word from storage and not only from
        // the screen.
        assertTrue( new SavedWordsRepository( activity ).getWords().isEmpty() );
    }

    @Test
    public void nextPreviousStopAtEndsRandomMovesAndBackReturns() {
        open( "air", Category.SIMPLE_MEANING );
        // "air" is the first word, so previous stays on it. Next gives "animal", and back returns
        // to "air", the word shown before.
        assertEquals( "air", click( R.id.previous_button ) );
        assertEquals( "animal", click( R.id.next_button ) );
        assertEquals( "air", click( R.id.back_button ) );
        open( "write", Category.SIMPLE_MEANING );
        // "write" is the last word, so next stays on it and previous gives "woman".
        assertEquals( "write", click( R.id.next_button ) );
        assertEquals( "woman", click( R.id.previous_button ) );
        HashSet seen = new HashSet();
        // Five random taps must show at least two different headwords.
        for (int i = 0; i < 5; i++) seen.add( click( R.id.random_button ) );
        assertTrue( seen.size() > 1 );
    }

    @Test
    public void savedAndHistoryStepInTheirOwnOrder() {
        open( "water", Category.SIMPLE_MEANING );
        click( R.id.save_button );
        open( "air", Category.SIMPLE_MEANING );
        click( R.id.save_button );
        // Opened from SAVED_WORDS, stepping follows the saved order, water then air, and stops at
        // both ends.
        open( "water", Category.SAVED_WORDS );
        assertEquals( "air", click( R.id.next_button ) );
        assertEquals( "air", click( R.id.next_button ) );
        assertEquals( "water", click( R.id.previous_button ) );
        assertEquals( "water", click( R.id.previous_button ) );
        open( "cow", Category.HISTORY );
        // In HISTORY, air comes before cow, and next stops at cow as the end of that list.
        assertEquals( "air", click( R.id.previous_button ) );
        assertEquals( "cow", click( R.id.next_button ) );
        assertEquals( "cow", click( R.id.next_button ) );
    }

    @Test
    public void linkedWordOpensAndBackReturns() {
        open( "water", Category.SIMPLE_MEANING );
        Spanned meaning = (Spanned) ( (TextView) activity.findViewById( R.id.word_detail_meaning ) ).getText();
        // The meaning is a Spanned with exactly one ClickableSpan, covering the text "river".
        ClickableSpan[] links = meaning.getSpans( 0, meaning.length(), ClickableSpan.class );
        assertEquals( 1, links.length );
        assertEquals( "river", meaning.subSequence( meaning.getSpanStart( links[0] ), meaning.getSpanEnd( links[0] ) ).toString() );
        // The span's onClick is called directly, as a tap on that text would call it.
        links[0].onClick( activity.findViewById( R.id.word_detail_meaning ) );
        ShadowLooper.idleMainLooper();
        assertEquals( "river", text( R.id.word_detail_word ) );
        assertEquals( "water", click( R.id.back_button ) );
    }

    @Test
    public void unknownWordShowsSuggestionsKnownWordHidesThem() {
        // "wat" is not a headword, so the label shows, three suggestions are listed and the
        // meaning stays empty.
        open( "wat", Category.SIMPLE_MEANING );
        assertEquals( View.VISIBLE, suggestions() );
        RecyclerView list = activity.findViewById( R.id.word_sugession_list );
        assertEquals( 3, list.getAdapter().getItemCount() );
        assertEquals( "", text( R.id.word_detail_meaning ) );
        // Opening a known word afterwards hides the suggestion label again.
        open( "water", Category.SIMPLE_MEANING );
        assertEquals( View.GONE, suggestions() );
    }
}
