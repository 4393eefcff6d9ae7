/*
 * A ListView ArrayAdapter that reuses convertView when it is given and otherwise inflates the
 * layout passed to the constructor. It then fills the row with SavedWordsAdapter.bind, so both
 * list kinds show a word and its translation the same way.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zaltavia.nepalidictionary.R;

import java.util.ArrayList;

import data.WordEntry;

/**
 * The word list's rows: each entry's word and translation.
 */
public class WordListAdapter extends ArrayAdapter {
    private final int resource;

    public WordListAdapter(Context context, int resource, ArrayList objects) {
        super( context, resource, objects );
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from( getContext() ).inflate( resource, parent, false );
        SavedWordsAdapter.bind( row, (WordEntry) getItem( position ) );
        return row;
    }
}
