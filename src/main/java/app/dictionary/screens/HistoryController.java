/*
 * Shows the saved browsing history as a list where a swipe deletes one entry and a menu item
 * clears all of them. onCreateView binds the list and the empty-text views, and onAttach fills
 * them: it takes the host context, builds a HistoryRepository and runs setupList. Each deletion
 * goes to the repository and to the in-memory words list, followed by an adapter notify call and
 * an empty-label update. onCreateView must run before onAttach, because setupList and
 * updateEmptyView use the views it binds.
 */
package app.dictionary.screens;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Controller;
import com.zaltavia.nepalidictionary.R;

import java.util.ArrayList;

import browsing.HistoryAdapter;
import browsing.HistoryHost;
import browsing.HistoryRepository;
import data.WordEntry;

public class HistoryController extends Controller {
    RecyclerView recyclerView;
    /**
     * Raw list from history.getWords(), passed as the same object to HistoryAdapter; its elements
     * are cast to WordEntry when swiped.
     */
    private ArrayList words;
    private HistoryRepository history;
    /**
     * Stays null when the context is not a HistoryHost; it is still handed to the adapter then.
     */
    private HistoryHost listener;
    TextView emptyView;
    private Context context;
    /** The swipe helper on recyclerView; a new attach takes the old one off first. */
    private ItemTouchHelper itemTouchHelper;

    /**
     * Runs on every attach, so words are reloaded from the repository and the adapter and swipe
     * helper are replaced each time.
     */
    private void setupList() {
        words = history.getWords();
        adapter = new HistoryAdapter( words, listener );
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager( context );
        recyclerView.setLayoutManager( linearLayoutManager );
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator( itemAnimator );
        setupSwipe();
        recyclerView.setAdapter( adapter );
        // Run last, so the empty label matches the freshly loaded list.
        updateEmptyView();
    }

    private void setupSwipe() {
        // no drag, swipe left or right
        ItemTouchHelper.SimpleCallback callback = new ItemTouchHelper.SimpleCallback( 0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT ) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The word is read before removeWord shifts later items down. For example, swiping
                // position 2 of [a, b, c, d] deletes "c" from storage and leaves [a, b, d] on
                // screen.
                int position = viewHolder.getAdapterPosition();
                String word = ( (WordEntry) words.get( position ) ).word;
                history.deleteWord( word );
                removeWord( position );
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Returning false means no item is ever reordered.
                return false;
            }
        };

        if( itemTouchHelper != null ) itemTouchHelper.attachToRecyclerView( null );
        itemTouchHelper = new ItemTouchHelper( callback );
        itemTouchHelper.attachToRecyclerView( recyclerView );
    }

    private void confirmClearAll() {
        // With nothing to clear, no dialog is shown.
        if( words.isEmpty() ) return;
        new AlertDialog.Builder( context )
                .setTitle( "Clear All?" )
                .setMessage( "Do you want to clear all histories?" )
                .setNegativeButton( "No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                } )
                .setPositiveButton( "yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The screen is emptied and the empty label shown before the repository is
                        // cleared.
                        words.clear();
                        adapter.notifyDataSetChanged();
                        updateEmptyView();
                        history.clearAll();
                    }
                } ).create().show();

    }

    private HistoryAdapter adapter;

    private void updateEmptyView() {
        // INVISIBLE keeps the label's layout space, unlike GONE.
        if( words.isEmpty() ) {
            emptyView.setVisibility( View.VISIBLE );
        } else emptyView.setVisibility( View.INVISIBLE );
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu( menu );
        // The history screen shows the save and clear items and hides back; the clear listener is
        // set again each time the menu is prepared.
        menu.findItem( R.id.action_save ).setVisible( true );
        menu.findItem( R.id.action_back ).setVisible( false );
        MenuItem clearAll = menu.findItem( R.id.action_clear );
        clearAll.setVisible( true );
        clearAll.setOnMenuItemClickListener( new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                confirmClearAll();
                return true;
            }
        } );
    }

    /**
     * position must be a valid index into words; notifyItemRemoved lets the item animator animate
     * the single removal.
     */
    public void removeWord( int position ) {
        words.remove( position );
        adapter.notifyItemRemoved( position );
        updateEmptyView();
    }

    public HistoryController() {
        // Without this, Conductor does not call onPrepareOptionsMenu for this screen.
        setHasOptionsMenu( true );
    }

    @Override
    public void onAttach(View parent) {
        super.onAttach( parent );
        context=parent.getContext();
        try {
            // A failed cast is only logged; the title and search updates below are then skipped.
            listener = (HistoryHost) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        history = new HistoryRepository( context );
        setupList();
        // Only the text is set here; setupList has already set its visibility.
        emptyView.setText( R.string.all_history_cleared );
        if( listener != null ) {
            listener.setScreenTitle( R.string.title_browse_history );
            listener.setSearchVisible( false );
        }
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate( R.layout.recycler_list_fragment, container, false );
        recyclerView = rootView.findViewById( R.id.recycler_view );
        emptyView = rootView.findViewById( R.id.empty_text );
        return rootView;
    }

}
