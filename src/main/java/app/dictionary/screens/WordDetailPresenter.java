/*
 * Drives the word detail screen. It looks words up through the dictionary, pushes text, the save
 * icon and a suggestion list into the WordDetailView, and records each found word in the history
 * table. Lookups go through find, which matches either column, so methods that work on the saved
 * or history tables first map the given text to its English word with englishWord. The navigation
 * methods only return a word and change nothing on screen themselves.
 */
package app.dictionary.screens;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;

import com.zaltavia.nepalidictionary.R;

import java.util.ArrayList;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import browsing.HistoryRepository;
import data.QuestionGenerator;
import data.SavedWordsRepository;
import data.WordEntry;

/**
 * Fills the detail screen from the dictionary and answers its buttons. A word may be given as the
 * English word or, from the Nepali list, as its translation.
 */
public class WordDetailPresenter {
    /**
     * Only runs of ASCII letters are link candidates, so Devanagari text is never linked and a
     * hyphenated word is tried as separate parts.
     */
    private static final Pattern WORD = Pattern.compile( "[A-Za-z]+" );

    private final WordDetailView view;
    private final QuestionGenerator dictionary;
    private final SavedWordsRepository savedWords;
    private final HistoryRepository history;
    private final Random random = new Random();

    public WordDetailPresenter(Context context, WordDetailView view) {
        this.view = view;
        dictionary = new QuestionGenerator( context );
        savedWords = new SavedWordsRepository( context );
        history = new HistoryRepository( context );
    }

    /**
     * A word not in the dictionary shows the entries from it on as suggestions instead.
     */
    public void loadWord(final String word) {
        WordEntry entry = dictionary.find( word );
        // Every field is blanked so nothing from the previous word stays on screen. The
        // suggestions are a page of entries from the typed text on, alphabetically; for example,
        // "aplpe" lists the entries from "aplpe" onwards.
        if( entry == null ) {
            view.setWordText( word );
            view.setHeading( "" );
            view.setMeaning( new SpannableStringBuilder() );
            view.setPhonetic( "" );
            view.setPronunciation( "" );
            view.setSynonym( "" );
            view.setExample( "" );
            view.setIconResource( R.drawable.ic_unsaved );
            view.showWordList( dictionary.searchEnglish( word ) );
            view.setContentVisible( true );
            return;
        }
        view.setWordText( entry.word );
        view.setHeading( entry.heading );
        // linkMeaning gets the text as it was given, not entry.word, so a link tap pushes exactly
        // what was loaded, Nepali or English.
        view.setMeaning( linkMeaning( word, entry ) );
        view.setPhonetic( entry.phonetic );
        view.setPronunciation( entry.pronunciation );
        view.setSynonym( entry.synonyms );
        view.setExample( entry.example );
        showSaved( entry.word );
        // false is the found state; the two places that fill the word list both pass true.
        view.setContentVisible( false );
        // The English word is recorded; INSERT OR IGNORE in the repository keeps a repeated word
        // at its first position.
        history.addWord( entry.word );
    }

    /**
     * The translation, then the meaning with each other dictionary word in it made a link: a tap
     * records the shown word for back and shows the linked one.
     */
    private SpannableStringBuilder linkMeaning(final String shown, WordEntry entry) {
        SpannableStringBuilder builder = new SpannableStringBuilder( entry.translation + "\n" );
        // start is where the meaning begins in builder. The matcher runs over the meaning alone,
        // so its offsets are shifted by the translation plus newline: a translation of two
        // characters gives start 3.
        int start = builder.length();
        builder.append( entry.meaning );
        Matcher matcher = WORD.matcher( entry.meaning );
        while (matcher.find()) {
            WordEntry linked = dictionary.find( matcher.group() );
            // Words not in the dictionary, and the entry's own word compared without case, get no
            // link.
            if( linked == null || linked.word.equalsIgnoreCase( entry.word ) ) continue;
            // The span keeps the dictionary's spelling; because word uses COLLATE NOCASE, a link
            // on "Water" opens the stored "water".
            final String target = linked.word;
            builder.setSpan( new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    view.pushHistory( shown );
                    view.setWord( target );
                }
            }, start + matcher.start(), start + matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
        }
        return builder;
    }

    /**
     * Maps a Nepali translation, or English text in any case, to the stored English word. Unknown
     * text comes back unchanged.
     */
    private String englishWord(String word) {
        WordEntry entry = dictionary.find( word );
        return entry == null ? word : entry.word;
    }

    private void showSaved(String word) {
        view.setIconResource( savedWords.contains( word ) ? R.drawable.ic_saved : R.drawable.ic_unsaved );
    }

    /**
     * The saved table holds English words, so a word shown from the Nepali list is saved and
     * checked by its English form. The icon is refreshed after each change.
     */
    public void toggleSave(String word) {
        word = englishWord( word );
        if( savedWords.contains( word ) ) savedWords.deleteWord( word );
        else savedWords.addWord( word );
        showSaved( word );
    }

    /**
     * The next (forward) or previous word in dictionary order; at an end the word stays.
     */
    public String nextWord(String word, boolean forward) {
        String next = dictionary.neighbour( englishWord( word ), forward );
        // At either end neighbour returns null, and the word as it was passed is kept, not its
        // English form.
        return next == null ? word : next;
    }

    public String nextSavedWord(String word, boolean forward) {
        return nextIn( savedWords.getWords(), word, forward );
    }

    public String nextHistoryWord(String word, boolean forward) {
        return nextIn( history.getWords(), word, forward );
    }

    /**
     * Searches the list linearly by English word, ignoring case. A word missing from the list, or
     * at the end being moved past, comes back unchanged. For example, with [a, b, c], b forward
     * gives c and c forward gives c.
     */
    private String nextIn(ArrayList words, String word, boolean forward) {
        String english = englishWord( word );
        for (int i = 0; i < words.size(); i++) {
            if( ( (WordEntry) words.get( i ) ).word.equalsIgnoreCase( english ) ) {
                int next = forward ? i + 1 : i - 1;
                return next < 0 || next >= words.size() ? word : ( (WordEntry) words.get( next ) ).word;
            }
        }
        return word;
    }

    public String randomWord() {
        // nextInt(MAX_VALUE) draws 0 to MAX_VALUE-1; wordAt reduces the draw modulo the word
        // count, so every draw lands on an existing row.
        return dictionary.wordAt( random.nextInt( Integer.MAX_VALUE ) );
    }

    /**
     * Shows the entries that follow the shown word as suggestions.
     */
    public void onWordClick(String text) {
        // This presenter's dictionary only ever runs searchEnglish, which clears nepaliOrder, so
        // the page always follows text in English order.
        view.showWordList( dictionary.loadAfter( text ) );
        view.setContentVisible( true );
    }
}
