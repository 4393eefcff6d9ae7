package hosts;

import data.Category;

/**
 * The activity hosting the word detail and saved-words screens; showWord opens a word's detail in
 * the given category.
 */
public interface WordScreenHost {
    void setScreenTitle(int titleRes);

    void setSearchVisible(boolean visible);

    void showWord(String word, Category category);
}
