package hosts;

/**
 * The activity hosting the word list: it shows the title and search box and opens a tapped word.
 */
public interface WordListHost {
    void setScreenTitle(int titleRes);

    void setSearchVisible(boolean visible);

    void onWordSelected(String word);
}
