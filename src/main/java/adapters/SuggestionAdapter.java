package adapters;

import android.view.View;

import java.util.ArrayList;

import data.Category;
import hosts.WordScreenHost;

/**
 * The detail screen's suggested words; a tap shows that word through the hosting activity.
 */
public class SuggestionAdapter extends SavedWordsAdapter {
    public SuggestionAdapter(ArrayList words) {
        super( words, null, Category.SIMPLE_MEANING );
    }

    @Override
    protected void open(View row, String word) {
        ( (WordScreenHost) row.getContext() ).showWord( word, Category.SIMPLE_MEANING );
    }
}
