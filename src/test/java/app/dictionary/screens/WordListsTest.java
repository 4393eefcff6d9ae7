/*
 * Checks the two word-list screens, history and saved words, through one routine that each test
 * feeds with its menu item, repository, title and empty-list message. The routine opens the list
 * from the menu, checks the first two rows, taps one to open its detail and comes back, swipes the
 * first row away through the ItemTouchHelper callback, then clears the list from the toolbar and
 * confirms the dialog. After each change it checks both the adapter and the repository, so screen
 * and storage must agree. Both tests prepare their list to hold "air" then "animal".
 */
package app.dictionary.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zaltavia.nepalidictionary.R;
import com.zaltavia.nepalidictionary.activities.DictionaryMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import browsing.HistoryRepository;
import data.SavedWordsRepository;

@RunWith(RobolectricTestRunner.class)
public class WordListsTest {
    /**
     * A fresh activity per test, already through setup(), so its menu and views exist.
     */
    private final DictionaryMainActivity activity = Robolectric.buildActivity( DictionaryMainActivity.class ).setup().get();

    private static String text(View row, int id) {
        return ( (TextView) row.findViewById( id ) ).getText().toString();
    }

    /** Opens the list from the menu; checks rows, tap, swipe and "Clear All?" → Yes. */
    private void checkList(int menuId, SavedWordsRepository stored, String title, String empty) throws Exception {
        shadowOf( activity ).clickMenuItem( menuId );
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById( R.id.recycler_view );
        // Both lists must start with "air" at position 0 and "animal" at position 1.
        assertEquals( "air", text( list.findViewHolderForAdapterPosition( 0 ).itemView, R.id.item_word ) );
        assertEquals( "जनावर", text( list.findViewHolderForAdapterPosition( 1 ).itemView, R.id.item_translation ) );

        list.findViewHolderForAdapterPosition( 1 ).itemView.performClick();
        ShadowLooper.idleMainLooper();
        // The detail appears inside controller_container while the title stays that of the list.
        assertEquals( "animal", text( activity.findViewById( R.id.controller_container ), R.id.word_detail_word ) );
        assertEquals( title, activity.getTitle().toString() );
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();

        // The list is looked up again after back, so the checks run on the list now on screen.
        list = activity.findViewById( R.id.recycler_view );
        // ItemTouchHelper keeps its callback in the private field mCallback; reflection reaches it
        // so onSwiped can be called without a real gesture. The helper is the list's first item
        // decoration.
        Field f = ItemTouchHelper.class.getDeclaredField( "mCallback" );
        f.setAccessible( true );
        ( (ItemTouchHelper.Callback) f.get( list.getItemDecorationAt( 0 ) ) )
                .onSwiped( list.findViewHolderForAdapterPosition( 0 ), ItemTouchHelper.LEFT );
        ShadowLooper.idleMainLooper();
        assertEquals( 1, list.getAdapter().getItemCount() );
        assertEquals( "animal", text( list.findViewHolderForAdapterPosition( 0 ).itemView, R.id.item_word ) );
        // The swiped word is gone from storage as well as from the adapter.
        assertFalse( stored.contains( "air" ) );

        Toolbar bar = activity.findViewById( androidx.appcompat.R.id.action_bar );
        // Clear is run through the toolbar menu by id, and the latest dialog's positive button
        // stands for the "Yes" answer.
        bar.getMenu().performIdentifierAction( R.id.action_clear, 0 );
        ( (AlertDialog) ShadowDialog.getLatestDialog() ).getButton( DialogInterface.BUTTON_POSITIVE ).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals( 0, list.getAdapter().getItemCount() );
        TextView emptyView = activity.findViewById( R.id.empty_text );
        assertEquals( View.VISIBLE, emptyView.getVisibility() );
        assertEquals( empty, emptyView.getText().toString() );
        // Clearing empties storage too, not only the adapter.
        assertEquals( 0, stored.getWords().size() );
    }

    @Test
    public void historyShowsViewedWordsAndRemovesThem() throws Exception {
        // viewing a word and stepping to the next one puts both into the history
        activity.showWord( "air", data.Category.SIMPLE_MEANING );
        ShadowLooper.idleMainLooper();
        // Next from "air" shows "animal", so history holds both words; back then leaves the detail
        // before the menu is used.
        activity.findViewById( R.id.next_button ).performClick();
        activity.onBackPressed();
        // HistoryRepository is passed where a SavedWordsRepository is expected, so it is a subtype
        // of it.
        checkList( R.id.action_history, new HistoryRepository( activity ), "History", "No history yet" );
    }

    @Test
    public void savedWordsShowsSavedWordsAndRemovesThem() throws Exception {
        // Words are added in the order the shared checks expect, "air" first.
        SavedWordsRepository saved = new SavedWordsRepository( activity );
        saved.addWord( "air" );
        saved.addWord( "animal" );
        checkList( R.id.action_save, saved, "Saved Words", "No saved words yet" );
    }
}
