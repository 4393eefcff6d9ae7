package quizgame;

import java.util.Stack;

/**
 * A quiz question and its options: the first pop of getOptions is the right answer, and three
 * wrong ones follow it.
 */
public class QuizQuestion {
    private final String question;
    private final Stack options;

    public QuizQuestion(String question, Stack options) {
        this.question = question;
        this.options = options;
    }

    public String getQuestion() {
        return question;
    }

    public Stack getOptions() {
        return options;
    }
}
