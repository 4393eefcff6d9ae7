package browsing;

import java.util.ArrayList;

import adapters.SavedWordsAdapter;
import data.Category;

/**
 * Rows of the browse history; a tap shows the word in the HISTORY category.
 */
public class HistoryAdapter extends SavedWordsAdapter {
    public HistoryAdapter(ArrayList words, HistoryHost host) {
        super( words, host, Category.HISTORY );
    }
}
