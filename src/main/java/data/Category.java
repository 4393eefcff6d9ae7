package data;

/**
 * The screen a word detail was opened from; it travels in a Bundle under "category".
 */
public enum Category {
    SIMPLE_MEANING, SAVED_WORDS, HISTORY, WORDS_OF_THE_DAY
}
