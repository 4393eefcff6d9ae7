/*
 * Lists the user's saved words, lets a swipe remove one and offers a menu item that clears all of
 * them after confirmation. onCreateView binds the views, and onAttach takes the host context as a
 * WordScreenHost and calls setupList, which loads words, attaches the adapter and swipe helper,
 * and sets the empty label. Each change is applied to the repository and to the words list, and is
 * followed by an adapter notify and an empty-label update. The repository is created once and
 * reused across attaches.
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

import data.SavedWordsRepository;
import data.WordEntry;
import hosts.WordScreenHost;

public class SavedWordsController extends Controller {
    private WordScreenHost listener;
    /**
     * Raw list from repository.getWords(), passed as the same object to the adapter; elements are
     * cast to WordEntry on swipe.
     */
    private ArrayList words;
    RecyclerView recyclerView;
    TextView emptyView;
    private adapters.SavedWordsAdapter adapter;
    /**
     * Created lazily in setupList, then kept, so later attaches reuse it.
     */
    private SavedWordsRepository repository;
    private Context context;
    /** The swipe helper on recyclerView; a new attach takes the old one off first. */
    private ItemTouchHelper itemTouchHelper;

    /**
     * The words and adapter are rebuilt on each attach, while the repository is not.
     */
    private void setupList() {
        if( repository == null ) repository = new SavedWordsRepository( context );
        words = repository.getWords();
        // listener may be null if the context is not a WordScreenHost.
        adapter = new adapters.SavedWordsAdapter( words, listener );
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager( context );
        recyclerView.setLayoutManager( linearLayoutManager );
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator( itemAnimator );
        setupSwipe();
        recyclerView.setAdapter( adapter );
        updateEmptyView();
    }

    private void setupSwipe() {
        // no drag, swipe left or right
        ItemTouchHelper.SimpleCallback callback = new ItemTouchHelper.SimpleCallback( 0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT ) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // The word is looked up before removeWord changes indices. Swiping index 0 of [x,
                // y] deletes "x" from storage and leaves [y].
                int position = viewHolder.getAdapterPosition();
                String word = ( (WordEntry) words.get( position ) ).word;
                repository.deleteWord( word );
                removeWord( position );
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // Items cannot be dragged into a new order.
                return false;
            }
        };
        if( itemTouchHelper != null ) itemTouchHelper.attachToRecyclerView( null );
        itemTouchHelper = new ItemTouchHelper( callback );
        itemTouchHelper.attachToRecyclerView( recyclerView );
    }

    private void confirmClearAll() {
        // If the list is already empty, the dialog is skipped.
        if( words.isEmpty() ) return;
        new AlertDialog.Builder( context )
                .setTitle( "Clear All?" )
                .setMessage( "Do you want to clear all saved words?" )
                .setNegativeButton( "No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        
                    }
                } )
                .setPositiveButton( "Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The on-screen list is cleared and refreshed first; the stored saved
                        // words are cleared afterwards.
                        words.clear();
                        adapter.notifyDataSetChanged();
                        updateEmptyView();
                        repository.clearAll();
                    }
                } ).create().show();

    }

    private void updateEmptyView() {
        // INVISIBLE hides the label but keeps its space in the layout.
        if( words.isEmpty() ) {
            emptyView.setVisibility( View.VISIBLE );
        } else emptyView.setVisibility( View.INVISIBLE );
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu( menu );


        // Unlike WordListController, this screen shows the save item and the clear item and hides
        // back.
        MenuItem save = menu.findItem( R.id.action_save );
        save.setVisible( true );

        final MenuItem back = menu.findItem( R.id.action_back );
        back.setVisible( false );

        MenuItem clearAll = menu.findItem( R.id.action_clear );
        clearAll.setVisible( true );
        // The listener is set again on every menu preparation.
        clearAll.setOnMenuItemClickListener( new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                confirmClearAll();
                return true;
            }
        } );
    }

    /**
     * Public removal by index: position must be within words; notifyItemRemoved animates only that
     * row.
     */
    public void removeWord( int position ) {
        words.remove( position );
        adapter.notifyItemRemoved( position );
        updateEmptyView();
    }

    public SavedWordsController() {
        // Needed so Conductor calls onPrepareOptionsMenu.
        setHasOptionsMenu( true );
    }

    @Override
    public void onAttach(View parent) {
        super.onAttach( parent );
        context = parent.getContext();
        try {
            // On a failed cast the exception is only printed, so listener stays null and the title
            // is not set.
            listener = (WordScreenHost) context;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // Unlike HistoryController, the empty label's text is left as the layout defines it.
        setupList();
        if( listener != null ) {
            listener.setScreenTitle( R.string.title_saved_words );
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
