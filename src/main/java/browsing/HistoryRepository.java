package browsing;

import android.content.Context;

import data.SavedWordsRepository;

/**
 * The browse history: every word viewed, once each, in the order first viewed.
 */
public class HistoryRepository extends SavedWordsRepository {
    public HistoryRepository(Context context) {
        super( context, "history" );
    }
}
