/*
 * The dictionary's single activity. A Conductor router in controller_container holds a back stack
 * of controllers with the word list as its root. The activity implements the host interfaces those
 * controllers call to set the title, show or hide the search box and open a word. Typing in the
 * search box either filters the list in place or rebuilds the root with the typed text. Menu items
 * push saved words, history or a word of the day, start the quiz activity, or flip the Nepali and
 * unicode flags and reset the root. Back goes to the router first.
 */
package com.zaltavia.nepalidictionary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.google.android.gms.ads.AdRequest;
import com.zaltavia.nepalidictionary.R;
import com.zaltavia.nepalidictionary.quiz.QuizActivity;

import app.dictionary.screens.HistoryController;
import app.dictionary.screens.SavedWordsController;
import app.dictionary.screens.WordDetailController;
import app.dictionary.screens.WordListController;
import browsing.HistoryHost;
import data.Category;
import data.QuestionGenerator;
import hosts.WordListHost;
import hosts.WordScreenHost;
import translit.Transliterator;

/**
 * The launcher: hosts the dictionary's screens in a Conductor router under the action bar's menu
 * and a search box that feeds the word list.
 */
public class DictionaryMainActivity extends AppCompatActivity implements WordListHost, WordScreenHost, HistoryHost {
    /**
     * These flags are static, so they keep their values across recreated activities for the life
     * of the process. The menu sets the first two and reads them back for its check marks.
     */
    public static boolean nepaliMode = false;
    public static boolean unicodeMode = false;
    public static Transliterator converter = new Transliterator();
    public static int wordViewCount = 0;

    /**
     * currentTimeMillis divided by this count gives whole UTC days since the epoch, so the word of
     * the day changes at UTC midnight.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private Router router;
    private EditText searchBox;
    /** One for the whole process: a recreated activity starts it again with a new ad manager. */
    private static final AppOpenAdController adController = new AppOpenAdController();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_main );
        searchBox = findViewById( R.id.search_box );
        // With a savedInstanceState the router restores its back stack, so the root is set only on
        // a fresh start; setting it every time would discard the restored screens.
        router = Conductor.attachRouter( this, findViewById( R.id.controller_container ), savedInstanceState );
        if( !router.hasRootController() )
            router.setRoot( RouterTransaction.with( new WordListController( null ) ) );
        searchBox.addTextChangedListener( new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit runs a search, including the one that empties the box.
                search( s.toString() );
            }
        } );
        startAds();
    }

    /**
     * Loads an app-open ad, shown when the app comes to the foreground; once it is dismissed the
     * next one is loaded.
     */
    private void startAds() {
        // A new AdRequest is built on every call, so each reload after a dismiss asks for a fresh
        // ad with the same unit id.
        adController.startAds( getString( R.string.app_open_ad_unit ), new AdRequest.Builder().build(), this,
                new DismissListener() {
                    @Override
                    public void onDismissed() {
                        Log.d( "adlog", "app open ad dismissed" );
                        startAds();
                    }
                } );
    }

    /** The ad controller outlives this activity, so it lets go of it here. */
    @Override
    protected void onDestroy() {
        adController.stopAds();
        super.onDestroy();
    }

    /**
     * Searches in the word list, going back to it first from any other screen.
     */
    private void search(String text) {
        // The top of the stack is its last entry. A list already on top is filtered in place. From
        // any other screen the whole stack is replaced by a new list root carrying the text, so
        // back no longer returns to the previous screen.
        Controller top = router.getBackstack().get( router.getBackstackSize() - 1 ).controller();
        if( top instanceof WordListController ) {
            ( (WordListController) top ).init( this, text );
        } else {
            Bundle args = new Bundle();
            // Keep this key spelt exactly as in showWord.
            args.putString( "FragemntWord", text );
            router.setRoot( RouterTransaction.with( new WordListController( args ) ) );
        }
    }

    private void push(Controller controller) {
        router.pushController( RouterTransaction.with( controller ) );
    }

    @Override
    public void setScreenTitle(int titleRes) {
        setTitle( titleRes );
    }

    @Override
    public void setSearchVisible(boolean visible) {
        searchBox.setVisibility( visible ? View.VISIBLE : View.GONE );
    }

    @Override
    public void onWordSelected(String word) {
        // A tap in the word list always opens the word in SIMPLE_MEANING.
        showWord( word, Category.SIMPLE_MEANING );
    }

    @Override
    public void showWord(String word, Category category) {
        Bundle args = new Bundle();
        args.putString( "FragemntWord", word );
        // Category is an enum, so it travels in the Bundle as a Serializable.
        args.putSerializable( "category", category );
        push( new WordDetailController( args ) );
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate( R.menu.main_menu, menu );
        menu.findItem( R.id.action_nepali_mode ).setChecked( nepaliMode );
        menu.findItem( R.id.action_unicode_mode ).setChecked( unicodeMode );
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if( id == R.id.action_save ) {
            push( new SavedWordsController() );
        } else if( id == R.id.action_back ) {
            router.handleBack();
        } else if( id == R.id.action_history ) {
            push( new HistoryController() );
        } else if( id == R.id.action_word_of_day ) {
            // For example, 36.5 days after the epoch gives day 36, and wordAt(36) returns the 37th
            // word alphabetically, wrapping past the end.
            long day = System.currentTimeMillis() / DAY_MILLIS;
            showWord( new QuestionGenerator( this ).wordAt( day ), Category.WORDS_OF_THE_DAY );
        } else if( id == R.id.action_quiz ) {
            startActivity( new Intent( this, QuizActivity.class ) );
        } else if( id == R.id.action_nepali_mode || id == R.id.action_unicode_mode ) {
            // The check mark is flipped by hand because menu items do not toggle themselves. The
            // stack is then replaced by a fresh word list root.
            item.setChecked( !item.isChecked() );
            if( id == R.id.action_nepali_mode ) nepaliMode = item.isChecked();
            else unicodeMode = item.isChecked();
            router.setRoot( RouterTransaction.with( new WordListController( null ) ) );
        } else {
            return super.onOptionsItemSelected( item );
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // handleBack pops the router's stack. Only when the router is at its root does the
        // activity's default back run and close the activity.
        if( !router.handleBack() ) super.onBackPressed();
    }
}
