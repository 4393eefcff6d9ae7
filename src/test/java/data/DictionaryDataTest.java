/*
 * Tests the data layer: paging of the word list through its scroll listener, start-at searches and
 * loadAfter on QuestionGenerator, and the saved-words and history repositories, which are read
 * back through new instances to show that data persists. nepaliMode is a static flag on the
 * activity, set by one test and reset after each. Word lists come back as raw ArrayLists of
 * WordEntry and are joined into space-separated strings for comparison.
 */
package data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.zaltavia.nepalidictionary.R;
import com.zaltavia.nepalidictionary.activities.DictionaryMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import browsing.HistoryRepository;

@RunWith(RobolectricTestRunner.class)
public class DictionaryDataTest {
    /**
     * The application context lets repositories and QuestionGenerator run without an activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void resetMode() {
        DictionaryMainActivity.nepaliMode = false;
    }

    /**
     * Joins each entry's word followed by a space and trims the end; an empty list gives "".
     */
    private static String words(ArrayList entries) {
        StringBuilder s = new StringBuilder();
        for (Object e : entries) s.append( ( (WordEntry) e ).word ).append( ' ' );
        return s.toString().trim();
    }

    /** Searches text in the word list, scrolls to its end and waits for the next page. */
    private static ListView searchAndScroll(String text) {
        DictionaryMainActivity activity = Robolectric.buildActivity( DictionaryMainActivity.class ).setup().get();
        ( (EditText) activity.findViewById( R.id.search_box ) ).setText( text );
        ShadowLooper.idleMainLooper();
        ListView list = activity.findViewById( R.id.word_list_view );
        // The first page holds 20 entries.
        assertEquals( 20, list.getCount() );
        AbsListView.OnScrollListener scroll = shadowOf( list ).getOnScrollListener();
        // Rows 12 to 19 visible of 20 (12 + 8 = 20) reports the end of the list, then the idle
        // state; the test expects this to load the next page.
        scroll.onScroll( list, 12, 8, 20 );
        scroll.onScrollStateChanged( list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE );
        // the page loads on the io thread and arrives through the main looper
        for (long end = System.currentTimeMillis() + 5000; list.getCount() == 20 && System.currentTimeMillis() < end; )
            ShadowLooper.idleMainLooper();
        return list;
    }

    @Test
    public void wordListSearchThenScrollToEndLoadsNextPage() {
        ListView list = searchAndScroll( "go" );
        // The "go" search plus its next page gives 34 entries, ending with "write" at index 33.
        assertEquals( 34, list.getCount() );
        assertEquals( "write", ( (WordEntry) list.getItemAtPosition( 33 ) ).word );
    }

    @Test
    public void nepaliWordListPagesOnInNepaliOrder() {
        DictionaryMainActivity.nepaliMode = true;
        ListView list = searchAndScroll( "ghar" );
        // In Nepali order "ghar" starts at "house", and entry 20, the first of the second page, is
        // "child".
        assertEquals( "house", ( (WordEntry) list.getItemAtPosition( 0 ) ).word );
        assertEquals( "child", ( (WordEntry) list.getItemAtPosition( 20 ) ).word );
    }

    @Test
    public void searchesStartAtGivenTextAndLoadAfterStopsAtEnd() {
        QuestionGenerator dictionary = new QuestionGenerator( context );
        // The page starts at the first word at or after the given text: "Ha" gives "hand".
        ArrayList english = dictionary.searchEnglish( "Ha" );
        assertEquals( 20, english.size() );
        assertEquals( "hand", ( (WordEntry) english.get( 0 ) ).word );
        // loadAfter lists the words after the given one, excluding it; after "walk" three remain,
        // and after the last word, "write", none.
        assertEquals( "water woman write", words( dictionary.loadAfter( "walk" ) ) );
        assertTrue( dictionary.loadAfter( "write" ).isEmpty() );
        // searchNepali orders by translation; the first ten characters, "house moon", are the
        // first two words.
        assertEquals( "house moon", words( dictionary.searchNepali( "घ" ) ).substring( 0, 10 ) );
    }

    @Test
    public void repositoriesDeleteOneClearAllAndSurviveNewInstance() {
        SavedWordsRepository saved = new SavedWordsRepository( context );
        for (String word : new String[]{ "tree", "apple", "go", "tree" }) saved.addWord( word );
        new HistoryRepository( context ).addWord( "sun" );
        saved.deleteWord( "apple" );
        // "tree" added twice appears once, and after deleting "apple" a fresh repository reads
        // "tree go" in order.
        assertEquals( "tree go", words( new SavedWordsRepository( context ).getWords() ) );
        saved.clearAll();
        assertEquals( "", words( new SavedWordsRepository( context ).getWords() ) );
        HistoryRepository history = new HistoryRepository( context );
        // History is kept apart from saved words, so clearing saved words leaves "sun".
        assertEquals( "sun", words( history.getWords() ) );
        history.clearAll();
        assertTrue( new HistoryRepository( context ).getWords().isEmpty() );
    }
}
