/*
 * Receives the final correct count and score when a quiz ends.
 */
package com.zaltavia.nepalidictionary.quiz;

interface QuizResultListener {
    void onQuizFinished(int correctCount, int score);
}
