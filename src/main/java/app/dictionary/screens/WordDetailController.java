/*
 * Shows one dictionary word with its meaning, pronunciation, example, synonyms and suggestions,
 * and lets the user step to other words. The controller implements WordDetailView and passes
 * itself to the WordDetailPresenter it creates in onAttach; loading a word goes through
 * presenter.loadWord, and the setters here fill each view. Previous, next and random push the
 * current word onto wordStack before replacing it, and the back button pops from that stack. The
 * category bundled in args chooses which list previous and next walk and which buttons and title
 * the screen shows.
 */
package app.dictionary.screens;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bluelinelabs.conductor.Controller;
import com.zaltavia.nepalidictionary.MainApplication;
import com.zaltavia.nepalidictionary.R;
import com.zaltavia.nepalidictionary.activities.DictionaryMainActivity;

import java.util.ArrayList;
import java.util.Stack;

import adapters.SuggestionAdapter;

public class WordDetailController extends Controller implements WordDetailView, OnClickListener {

    TextView headingView;

    TextView meaningView;

    TextView pronunciationView;

    TextView phoneticView;

    TextView synonymView;

    ImageButton saveButton;

    Button backButton;

    ImageButton speakButton;

    ImageButton previousButton;

    ImageButton nextButton;

    Button randomButton;

    TextView wordView;

    TextView exampleLabel;

    TextView exampleView;

    TextView suggestionLabel;

    RecyclerView suggestionList;

    TextView synonymLabel;

    ScrollView scrollView;

    /**
     * Word on screen. It comes from the "FragemntWord" argument and is then replaced by
     * navigation, back, and setWord.
     */
    private String currentWord;
    private boolean flag = false;
    private Context context;
    private Bundle args;
    /**
     * Null until onAttach reads it from args; while null, previous and next use
     * presenter.nextWord.
     */
    private data.Category category;
    private hosts.WordScreenHost host;

    private WordDetailPresenter presenter;

    /**
     * Words shown before the current one; onClick and pushHistory push onto it, and the back
     * button pops from it.
     */
    private Stack<String> wordStack = new Stack<>();
    private void initPlaceholder() {

    }

    private void hideRandomButton() {
        // INVISIBLE keeps the button's space, so the other navigation buttons do not shift.
        randomButton.setVisibility( View.INVISIBLE );
    }

    /**
     * refreshWord runs here, so the presenter must already exist; the word loads before the
     * category setup in onAttach runs.
     */
    private void setupListeners() {
        initPlaceholder();
        saveButton.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving is keyed by the word text in currentWord.
                presenter.toggleSave( currentWord );
            }
        } );
        speakButton.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                // QUEUE_FLUSH drops any speech still queued, so only the current word is spoken;
                // the engine is the static MainApplication.textToSpeech.
                MainApplication.textToSpeech.speak( currentWord, TextToSpeech.QUEUE_FLUSH, null );
            }
        } );
        // These three buttons share this.onClick, which tells them apart by view id.
        previousButton.setOnClickListener( this );
        nextButton.setOnClickListener( this );
        randomButton.setOnClickListener( this );
        backButton.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stack makes back do nothing. Popping pushes nothing, so after A, next
                // to B, next to C the stack holds [A, B]; back shows B and leaves [A].
                if( wordStack.size() >= 1 ) {
                    currentWord = wordStack.pop();
                    refreshWord();
                }
            }
        } );
        refreshWord();
        wordView.setClickable( true );
        wordView.setOnClickListener( new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter gets the text currently shown in wordView, not currentWord.
                presenter.onWordClick( wordView.getText().toString() );
            }
        } );
    }

    /**
     * Called from onCreateView; every setter below depends on these lookups having run.
     */
    private void bindViews(View rootView) {
        headingView = rootView.findViewById( R.id.word_detail_heading );
        meaningView = rootView.findViewById( R.id.word_detail_meaning );
        pronunciationView = rootView.findViewById( R.id.word_detail_pronunciation );
        phoneticView = rootView.findViewById( R.id.word_detail_phonetic );
        synonymView = rootView.findViewById( R.id.word_detail_synonyms );
        speakButton = rootView.findViewById( R.id.speaker_button );
        backButton = rootView.findViewById( R.id.back_button );
        saveButton = rootView.findViewById( R.id.save_button );
        previousButton = rootView.findViewById( R.id.previous_button );
        nextButton = rootView.findViewById( R.id.next_button );
        randomButton = rootView.findViewById( R.id.random_button );
        wordView = rootView.findViewById( R.id.word_detail_word );
        exampleView = rootView.findViewById( R.id.example_text );
        exampleLabel=rootView.findViewById( R.id.label_example );
        synonymLabel = rootView.findViewById( R.id.label_synonym );
        suggestionList = rootView.findViewById( R.id.word_sugession_list );
        scrollView = rootView.findViewById( R.id.scrollView_content );
        suggestionLabel = rootView.findViewById( R.id.suggestionLabel );
    }

    private void setNavVisibility(int visibility) {
        // The random, next and previous buttons are always shown or hidden together.
        randomButton.setVisibility( visibility );
        nextButton.setVisibility( visibility );
        previousButton.setVisibility( visibility );
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu( menu );
        menu.findItem( R.id.action_back ).setVisible( false );
        menu.findItem( R.id.action_save ).setVisible( true );
    }

    @Override
    public void setExample(String example) {
        // Only the label is hidden for a null or empty example; the text is still set.
        if (example == null || example.equals(""))
            exampleLabel.setVisibility( View.INVISIBLE );
        else exampleLabel.setVisibility( View.VISIBLE );
        exampleView.setText(example);
    }

    @Override
    public void setMeaning(SpannableStringBuilder builder) {
        meaningView.setText( builder );
        // LinkMovementMethod lets clickable spans in the builder respond to taps.
        meaningView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setWordText(String word) {
        wordView.setText(word);
    }

    @Override
    public void setIconResource(int resource) {
        saveButton.setImageResource( resource );
    }

    @Override
    public void setWord(String word) {
        // Unlike navigation clicks, this does not push the old word, so back does not return to
        // it.
        currentWord = word;
        refreshWord();
    }

    public void refreshWord() {
        // The static view counter is raised for every load, including back and the first load in
        // setupListeners.
        DictionaryMainActivity.wordViewCount++;
        presenter.loadWord( currentWord );
        // Each new word starts scrolled to the top.
        scrollView.scrollTo( 0, 0 );
    }

    @Override
    public void setMeaningHtml(String html) {
        // Uses the single-argument Html.fromHtml to turn the HTML into styled text.
        meaningView.setText( Html.fromHtml( html ) );
    }

    /**
     * Without args currentWord defaults to "A". category is read later in onAttach, not here.
     */
    public WordDetailController(Bundle args) {
        // Passing args to super lets Conductor keep the bundle with the controller.
        super( args );
        setHasOptionsMenu( true );
        this.args = args;
        if( args != null ) {
            currentWord = args.getString( "FragemntWord" );
        } else {
            currentWord = "A";
        }
    }

    @Override
    protected void onActivityResumed(Activity activity) {
        super.onActivityResumed( activity );
    }

    @Override
    public void onClick(View v) {
        // Pushing first means back returns to the word that was shown when the button was tapped.
        wordStack.push( currentWord );
        switch (v.getId()) {
            case R.id.previous_button:
                // Saved-words and history screens step through their own lists; any other
                // category, or null, uses the full dictionary. The boolean is true for the next
                // button and false for previous.
                if ( category == data.Category.SAVED_WORDS)
                    currentWord = presenter.nextSavedWord(currentWord, false);
                else if ( category == data.Category.HISTORY)
                    currentWord = presenter.nextHistoryWord(currentWord, false);
                else
                    currentWord = presenter.nextWord(currentWord, false);
                break;
            case R.id.next_button:
                if ( category == data.Category.SAVED_WORDS)
                    currentWord = presenter.nextSavedWord(currentWord, true);
                else if ( category == data.Category.HISTORY)
                    currentWord = presenter.nextHistoryWord(currentWord, true);
                else
                    currentWord = presenter.nextWord(currentWord, true);
                break;
            case R.id.random_button:
                // Random ignores category.
                currentWord = presenter.randomWord();
                break;
        }
        // Also runs for any other id, which then reloads the same word after pushing it.
        refreshWord();
    }

    @Override
    public void pushHistory( String word ) {
        // Lets the caller add a word to the back stack without changing the word on screen.
        wordStack.push( word );
    }

    @Override
    public void onAttach(View parent) {
        super.onAttach( parent );

        context = parent.getContext(); // retrieving activity context

        try {  // retrieving Activity interface object
            host = (hosts.WordScreenHost) parent.getContext();
        } catch (ClassCastException e1) {
            e1.printStackTrace();
        }

        // A new presenter is made on every attach; it must exist before setupListeners, which
        // loads the word.
        presenter = new WordDetailPresenter( parent.getContext(), this );
        setupListeners(); // listener setup for word detail screen

       // constructing screen for different categories

        if (args != null && host != null) {

            // Read only when the host cast succeeded; otherwise category stays null and the
            // buttons keep their layout defaults.
            category = (data.Category) args.getSerializable( "category" );  // getting category object

            if (category != null)
                switch (category) {
                    case SIMPLE_MEANING: { // Setup for simple meaning fragment


                        // The plain word list is the only case that shows every navigation button,
                        // the back button and search.
                        setNavVisibility( View.VISIBLE );
                        host.setScreenTitle( R.string.title_word_list_fragment );
                        host.setSearchVisible( true );
                        backButton.setVisibility( View.VISIBLE );
                        break;
                    }
                    case SAVED_WORDS: { // Setup for saved words fragment

                        host.setScreenTitle( R.string.title_saved_words );
                        host.setSearchVisible( false );
                        backButton.setVisibility( View.INVISIBLE );
                        // Previous and next stay as laid out; only random is hidden.
                        hideRandomButton();
                        break;

                    }
                    case HISTORY: { // Setup for Browse history fragment

                        host.setScreenTitle( R.string.title_browse_history );
                        host.setSearchVisible( false );
                        backButton.setVisibility( View.INVISIBLE );
                        hideRandomButton();
                        break;
                    }
                    case WORDS_OF_THE_DAY: { // Setup for Word of the day fragment

                        host.setScreenTitle( R.string.title_words_of_the_day );
                        host.setSearchVisible( false );
                        backButton.setVisibility( View.INVISIBLE );
                        // All three navigation buttons are hidden for this category.
                        setNavVisibility( View.INVISIBLE );
                        break;
                    }
                }
        } // end of category specific setup
    }



    @Override
    public void showWordList(ArrayList results) {

        // A new layout manager and adapter are created on each call, replacing any earlier list.
        suggestionList.setHasFixedSize( true );
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager( context );
        suggestionList.setLayoutManager( linearLayoutManager );
        SuggestionAdapter adapter = new SuggestionAdapter( results );
        suggestionList.setAdapter( adapter );
    }

    @Override
    public void setHeading(String heading) {
        headingView.setText( heading );
    }

    @Override
    public void setSynonym(String synonym) {
        if (synonym == null || synonym.equals(""))
            synonymLabel.setVisibility( View.INVISIBLE );
        else
            synonymLabel.setVisibility( View.VISIBLE );
        synonymView.setText(synonym);
    }

    @Override
    public void setContentVisible(boolean isVisible) {
        if (isVisible) {
            suggestionLabel.setVisibility( View.VISIBLE );
            suggestionList.setVisibility( View.VISIBLE );
        } else {
            // GONE removes the suggestion section from the layout, so content below moves up.
            suggestionLabel.setVisibility( View.GONE );
            suggestionList.setVisibility( View.GONE );
        }
    }

    @Override
    public void setPhonetic(String phonetic) {
        if (phonetic == null || phonetic.equals(""))
            phoneticView.setVisibility( View.INVISIBLE );
        else phoneticView.setVisibility( View.VISIBLE );
        // The text is always wrapped in slashes, e.g. "abc" becomes "/abc/", even when the view
        // was just hidden.
        phoneticView.setText( "/" + phonetic + "/" );
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate( R.layout.activity_word_detail, container, false );
        bindViews( rootView );
        return rootView;
    }

    @Override
    public void setPronunciation(String pronunciation) {

        // In unicodeMode the view is removed from the layout and its text is left unchanged.
        if ( DictionaryMainActivity.unicodeMode ) {
            pronunciationView.setVisibility( View.GONE );
            return;
        }
        if (pronunciation == null || pronunciation.equals(""))
            pronunciationView.setVisibility( View.INVISIBLE );
        else pronunciationView.setVisibility( View.VISIBLE );
        pronunciationView.setText( "/" + pronunciation + "/" );
    }
}
