/*
 * Contract between WordDetailController and its presenter: setters for each shown field plus hooks
 * to change the current word and push to its back stack.
 */
package app.dictionary.screens;

import android.text.SpannableStringBuilder;

import java.util.ArrayList;

public interface WordDetailView {
    void setExample(String example);

    void setMeaning(SpannableStringBuilder meaning);

    void setWordText(String word);

    void setIconResource(int resId);

    void setWord(String word);

    void setMeaningHtml(String html);

    void pushHistory(String word);

    void showWordList(ArrayList results);

    void setHeading(String heading);

    void setSynonym(String synonym);

    void setContentVisible(boolean isVisible);

    void setPhonetic(String phonetic);

    void setPronunciation(String pronunciation);
}
