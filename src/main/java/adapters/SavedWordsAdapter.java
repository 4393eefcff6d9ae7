/*
 * A RecyclerView adapter over a raw list of WordEntry objects. onCreateViewHolder inflates a
 * word_list_item row, onBindViewHolder fills it through the static bind, and each Holder turns a
 * tap into open with the tapped entry's English word. Subclasses change either the category passed
 * to the host or, by overriding open, how the word is shown. WordListAdapter reuses bind for its
 * ListView rows.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltavia.nepalidictionary.R;

import java.util.ArrayList;

import data.Category;
import data.WordEntry;
import hosts.WordScreenHost;

/**
 * Rows of saved words, in the order of the list given; a tap asks the host to show the word in
 * the adapter's category. Without a host a tap does nothing.
 */
public class SavedWordsAdapter extends RecyclerView.Adapter<SavedWordsAdapter.Holder> {
    /**
     * Held as given, not copied, and read by position at bind time and again at tap time.
     */
    private final ArrayList words;
    private final WordScreenHost host;
    private final Category category;

    public SavedWordsAdapter(ArrayList words, WordScreenHost host) {
        this( words, host, Category.SAVED_WORDS );
    }

    protected SavedWordsAdapter(ArrayList words, WordScreenHost host, Category category) {
        this.words = words;
        this.host = host;
        this.category = category;
    }

    /**
     * Unchecked casts: a row layout without TextViews under item_word and item_translation fails
     * here with an exception.
     */
    static void bind(View row, WordEntry entry) {
        ( (TextView) row.findViewById( R.id.item_word ) ).setText( entry.word );
        ( (TextView) row.findViewById( R.id.item_translation ) ).setText( entry.translation );
    }

    /**
     * Default tap action. With a null host, as SuggestionAdapter passes, nothing happens, which is
     * why SuggestionAdapter overrides this method.
     */
    protected void open(View row, String word) {
        if( host != null ) host.showWord( word, category );
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder( LayoutInflater.from( parent.getContext() )
                .inflate( R.layout.word_list_item, parent, false ) );
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        bind( holder.itemView, (WordEntry) words.get( position ) );
    }

    @Override
    public int getItemCount() {
        return words.size();
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Holder(View itemView) {
            super( itemView );
            itemView.setOnClickListener( this );
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // getAdapterPosition is NO_POSITION while the row is being removed or is not yet laid
            // out; skipping that case avoids reading the list at index -1.
            if( position != RecyclerView.NO_POSITION )
                open( v, ( (WordEntry) words.get( position ) ).word );
        }
    }
}
