/*
 * List adapter that turns the AnswerRecord items of a finished quiz into review rows. Each row
 * shows the question and the chosen answer, in green when it equals the correct one and red
 * otherwise. The correct answer is shown only when the two differ. Rows are reused through
 * convertView, so every view state is set again on each call.
 */
package com.zaltavia.nepalidictionary.quiz;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zaltavia.nepalidictionary.R;

import java.util.ArrayList;

public class AnswerAdapter extends ArrayAdapter {
    private ArrayList items;
   private  Context context;

    /**
     * The list passed in backs both the adapter and items; getView casts each element to
     * AnswerRecord.
     */
    public AnswerAdapter(Context context, int textViewResourceId, ArrayList objects) {
        super(context, textViewResourceId, objects);
        items = objects;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        // A row is inflated only when no recycled view is offered. attachToRoot is false because
        // the list adds the row itself.
        if (v == null) {
            LayoutInflater vi;
            vi = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.answer_list, parent, false);
        }

        TextView question = v.findViewById(R.id.answerQuestion);
        TextView answerSelected = v.findViewById(R.id.answerSelected);
        TextView correctAnswer = v.findViewById(R.id.correctAnswer);


        if (question != null) {
            question.setText(((AnswerRecord) items.get(position)).question);
        }

        String correct = ((AnswerRecord) items.get(position)).correct;
        String selected = ((AnswerRecord) items.get(position)).selected;

        if (answerSelected != null) {

            answerSelected.setText(selected);

            // A timed-out question is stored with an empty selection, so it shows a blank red
            // answer with the correct answer below it.
            if (correct.equals(selected)) {
                answerSelected.setTextColor(Color.GREEN);
            } else {
                answerSelected.setTextColor(Color.RED);
            }

        }

        if (correctAnswer != null) {

            if (!correct.equals(selected)) {
                correctAnswer.setVisibility(View.VISIBLE);
                correctAnswer.setText(correct);
            } else {

                // A recycled row may still be VISIBLE from a wrong answer, so a right answer hides
                // it explicitly.
                correctAnswer.setVisibility(View.GONE);
            }
        }


        return v;

    }

}
