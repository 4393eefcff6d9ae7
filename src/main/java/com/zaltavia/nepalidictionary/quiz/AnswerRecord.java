package com.zaltavia.nepalidictionary.quiz;

/**
 * One answered question: the question, its correct answer and the option chosen ("" on time-up).
 */
public class AnswerRecord {
    public String question;
    public String correct;
    public String selected;

    public AnswerRecord(String question, String correct, String selected) {
        this.question = question;
        this.correct = correct;
        this.selected = selected;
    }
}
