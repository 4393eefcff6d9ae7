/*
 * Lists dictionary entries starting from a search word, and loads more entries after the last one
 * when the user scrolls to the end. search chooses a Nepali or English lookup from static
 * DictionaryMainActivity flags, records the last entry's word in lastWord, and builds a new
 * adapter. When scrolling stops at the bottom, loadMore fetches the entries after lastWord on an
 * RxJava io thread and appends them on the main thread. A tapped row sends a word or translation
 * to the WordListHost and hides the keyboard.
 */
package app.dictionary.screens;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bluelinelabs.conductor.Controller;
import com.zaltavia.nepalidictionary.R;
import com.zaltavia.nepalidictionary.activities.DictionaryMainActivity;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;

import conversion.TextConverter;
import data.QuestionGenerator;
import data.WordEntry;

import rx.schedulers.Schedulers;

public class WordListController extends Controller {
    private QuestionGenerator dictionary;
    /**
     * Word of the last entry in results; each page load asks for the entries after it.
     */
    private String lastWord;
    private Context context;
    private ArrayList results;
    /**
     * Start word for onAttach; a row tap overwrites it, so a later attach searches from the tapped
     * word.
     */
    private String word = "";
    /**
     * Fallback search word used when search throws; the first Nepali fallback replaces it with a
     * string resource.
     */
    private String defaultWord = "A";
    private Subscription subscription;
    private adapters.WordListAdapter adapter;
    /**
     * Set before a page load starts and cleared in appendResults, so only one load runs at a time.
     */
    private boolean loading = false;
    private ListView listView;
    private hosts.WordListHost listener;

    /**
     * Without args the list starts at "A". If the key is missing, word becomes null, which onAttach
     * treats as empty.
     */
    public WordListController(Bundle args) {
        if (args != null)
            word = args.getString("FragemntWord");
        else word = "A";
    }

    private void appendResults(ArrayList results) {
        this.results.addAll(results);
        // If the new page is empty, the last element is unchanged and lastWord keeps its old
        // value.
        lastWord = ((WordEntry) this.results.get(this.results.size() - 1)).word;
        // Notifies the adapter built from this.results in search.
        adapter.notifyDataSetChanged();
        loading = false;
    }

    private ArrayList searchWords() {
        return dictionary.loadAfter(lastWord);
    }

    private Observable createLoadObservable() {
        // defer runs searchWords only when subscribed, so the query runs on the io thread chosen
        // in loadMore, not on the caller's thread.
        return Observable.defer(new Func0() {
            @Override
            public Observable call() {
                return Observable.just(searchWords());
            }
        });
    }

    private void hideKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager)
                    context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // context must be an Activity here; a failed cast or any other exception is caught and
            // printed.
            View v = ((Activity) context).getCurrentFocus();
            // With no focused view there is no window token, so nothing is hidden.
            if (v == null) {
                return;
            }
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager
                    .HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupScrollPaging() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // onScrollStateChanged gets no positions, so the latest values from onScroll are kept
            // here.
            int firstVisibleItem, visibleItemCount, totalItemCount, scrollState;

            void loadIfAtEnd() {
                // The end is reached when every remaining row is visible. For example, total 50,
                // first 40, visible 10 gives 50 - 40 == 10, so a page loads once scrolling is
                // idle.
                if ((totalItemCount - firstVisibleItem == visibleItemCount)
                        && scrollState == SCROLL_STATE_IDLE && !loading) {
                    loading = true;
                    loadMore();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                this.firstVisibleItem = firstVisibleItem;
                this.visibleItemCount = visibleItemCount;
                this.totalItemCount = totalItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.scrollState = scrollState;
                loadIfAtEnd();
            }
        });
    }

    private void loadMore() {
        // Each load replaces subscription, so onDestroy can only unsubscribe the latest one.
        subscription = createLoadObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() { }

                    @Override
                    public void onNext(Object t) {
                        handleResults((ArrayList) t);
                    }

                    public void handleResults(ArrayList results) {
                        appendResults(results);
                    }

                    @Override
                    public void onError(Throwable e) { }

                });
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem save = menu.findItem(R.id.action_save);
        save.setVisible(false);
    }

    @Override
    protected void onActivityResumed(Activity activity) {
        super.onActivityResumed( activity );
        // Stores the application context; onAttach later replaces it with the view's context.
        this.context = activity.getApplicationContext();
    }

    public void init( Context context, String word ) {
        // A context set earlier is kept; the argument is used only when none is set.
        if( this.context==null )
            this.context = context;
        search( word );
    }

    public void search( String word ) {
        // The dictionary is created on first search and reused afterwards.
        if( dictionary == null ) dictionary = new QuestionGenerator( context );
        try {
            // Nepali mode converts the input first, with TextConverter in unicodeMode or with the
            // shared transliterator otherwise; English mode searches the word as typed.
            if ( DictionaryMainActivity.nepaliMode) {
                if( DictionaryMainActivity.unicodeMode) {
                    String searchWord = TextConverter.convert(word);
                    results = dictionary.searchNepali(searchWord);
                }else{
                    String searchWord = DictionaryMainActivity.converter.transliterate( word );
                    results = dictionary.searchNepali( searchWord );
                }
            } else {
                results = dictionary.searchEnglish( word );
            }
        } catch (Exception e) {
            if ( DictionaryMainActivity.nepaliMode) {
                // Once replaced, defaultWord keeps the Nepali resource word for every later
                // fallback.
                if(defaultWord.equals("A"))
                    defaultWord = context.getString(R.string.default_nepili_word);
                results = dictionary.searchNepali( defaultWord );
            } else {
                results = dictionary.searchEnglish( defaultWord );
            }

        }
        // An empty result falls back to the Nepali default word, even in English mode.
        if (results.size() < 1){
            results = dictionary.searchNepali( context.getString( R.string.default_nepili_word ) );
        }
        // results must be non-empty here; the checks above ensure this only when the fallback
        // search returns entries.
        lastWord = ((WordEntry) results.get(results.size() - 1)).word;
        adapter = new adapters.WordListAdapter( context, R.layout.word_list_item, results );
        // If called before onCreateView, the adapter is built but attached only by a later search.
        if( listView!=null )
        listView.setAdapter( adapter );
    }


    @Override
    protected void onAttach(View parent) {
        super.onAttach(parent);
        context = parent.getContext();
        try {
            // A context that is not a WordListHost is logged and rethrown, so this screen requires
            // such a host.
            listener = (hosts.WordListHost) context;
        } catch (ClassCastException e) {
            Log.d( "Acme", "Interface error" );
            throw new ClassCastException("this is really bad");
        }
        if (listener != null) {
            listener.setScreenTitle( R.string.title_word_list_fragment );
            listener.setSearchVisible( true );
        }
        // A null or empty start word falls back to a fixed first word for the current language
        // mode.
        if (!(word == null || word.equals("")))
            search(word);
        else if (!DictionaryMainActivity.nepaliMode)
            search("A");
        else search("अ");
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.word_list_fragment, container, false);

        listView = rootView.findViewById(R.id.word_list_view);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // English mode reports the entry's word and Nepali mode its translation.
                if (!DictionaryMainActivity.nepaliMode)
                    word = ((WordEntry) results.get(position)).word;
                else word = ((WordEntry) results.get(position)).translation;

                listener.onWordSelected( word );
                hideKeyboard();
            }
        });
        // Paging is wired when the view is created, before any results are loaded.
        setupScrollPaging();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a page load still in flight, so its result is not delivered after the controller
        // is destroyed.
        if (subscription != null && !subscription.isUnsubscribed())
            subscription.unsubscribe();
    }
}
