/*
 * Runs one ten-question timed quiz inside a Conductor screen. onCreateView binds the views and
 * creates the QuestionGenerator. onAttach gathers the four option buttons, resets the tallies and
 * loads the first question, which starts a countdown on timerHandler. A tap, or the countdown
 * running out, adds an AnswerRecord to answerHistory and colors the buttons and the progress
 * indicator. It then schedules advanceQuiz one second later. advanceQuiz either loads the next
 * question or, after the tenth, reports correctCount and score to the hosting activity and adds
 * them to stored statistics. acceptingAnswers admits taps only from a question's loading until its
 * answer or timeout.
 */
package com.zaltavia.nepalidictionary.quiz;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.ColorRes;
import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.bluelinelabs.conductor.Controller;
import com.zaltavia.nepalidictionary.R;

import java.util.ArrayList;
import java.util.Random;

import quizdata.QuestionGenerator;
import quizgame.QuizQuestion;

public class QuizGameController extends Controller {
    /**
     * Drives both the end check in advanceQuiz and the number of questions added per game in
     * saveStatistics.
     */
    public static final int QUESTIONS_PER_QUIZ = 10;
    private static final int QUESTION_TIME_SECONDS = 10;
    private int score = 0;
    private Handler timerHandler;
    TextView scoreText;
    TextView timerText;
    TextView questionText;
    Button optionButton1;
    Button optionButton2;
    Button optionButton3;
    Button optionButton4;
    LinearLayout progressIndicators;
    private boolean acceptingAnswers = false;
    /**
     * Seconds still to show. timerTick decrements after displaying, so this reads one below the
     * number on screen.
     */
    private int timeLeft = QUESTION_TIME_SECONDS;
    private int correctCount = 0;
    private String correctAnswer;
    private int questionIndex;
    /**
     * Set by setCorrectOption so the right button can be highlighted after a wrong answer or
     * timeout.
     */
    private Button correctButton;
    /**
     * Public and static; onAttach replaces it with a new list, so it only holds answers from the latest
     * quiz view.
     */
    public static ArrayList answerHistory;
    private ArrayList<Button> optionButtons;
    private boolean timeUp;
    private String currentQuestion;
    private Context context;
    private QuizResultListener resultListener;

    /**
     * Each run shows timeLeft, decrements it and reposts itself one second later. Starting at 10,
     * it shows 10 down to 0, in red from 4 down. At -1, one second after showing 0, it calls
     * onTimeUp, about eleven seconds after the question appeared.
     */
    private Runnable timerTick = new Runnable() {
        @Override
        public void run() {

            if (timeLeft >= 0) {
                timerText.setText(String.valueOf(timeLeft));
                if (timeLeft < 5) {
                    timerText.setTextColor(getColor(R.color.quiz_red));
                }
                timeLeft--;
                timerHandler.postDelayed(this, 1000);
            } else {
                timeUp = true;
                onTimeUp();
            }
        }
    };
    private QuestionGenerator questionGenerator;
    private boolean timerRunning;

    /**
     * Uses timeLeft as frozen when the tap stopped the countdown. Answering while 6 is shown
     * leaves timeLeft at 5 and earns 20; answering while 5 is shown leaves 4 and earns 10.
     */
    private void awardPoints() {
        if (timeLeft >= 5) {
            score += 20;
        } else {
            score += 10;
        }
    }

    private void handleAnswer(View v) {
        Button selectedButton = (Button) v;
        String selected = selectedButton.getText().toString();


        // The record is added before the answer is judged, so every answered question appears in
        // the review.
        answerHistory.add(new AnswerRecord(currentQuestion, correctAnswer, selected));
        if (correctAnswer.equals(selected)) {
            handleCorrectAnswer(selectedButton);
        } else {
            handleWrongAnswer(selectedButton);
        }

        selectedButton.setTextColor(getColor(R.color.quiz_white));

        // next question
        scheduleNextQuestion();
    }

    private void advanceQuiz() {
        // scheduleNextQuestion has already incremented questionIndex, so 10 here means the tenth
        // question was just answered or timed out.
        if (questionIndex == QUESTIONS_PER_QUIZ) {
            reportResult();
            saveStatistics();
        } else {
            showResults();
        }
    }

    /**
     * Clears the correct marker left by setCorrectOption. loadNextQuestion calls toString on each
     * tag, so tags must be non-null, and a stale marker would make it skip a button.
     */
    private void resetOptionTags() {
        for (Button button : optionButtons) {
            button.setTag("");
        }
    }


    private void handleCorrectAnswer(Button button) {
        correctCount++;
        awardPoints();
        button.setBackgroundColor(getColor(R.color.quiz_green));
        updateProgressIndicator(true);
    }

    private void startTimer() {
        timerRunning = true;
        timerHandler = new Handler();
        timerHandler.postDelayed(timerTick, 0);
    }

    /**
     * Resolves through context, which is set only in onAttach, so no color can be looked up before
     * attach.
     */
    private int getColor(@ColorRes int colorId) {
        return ContextCompat.getColor(context, colorId);
    }


    private void resetQuiz() {
        //reset question
        questionIndex = 0;
        score = 0;
        // Loading the first question also starts the timer, so optionButtons and context must
        // already be set by onAttach.
        loadNextQuestion();

        // reset indicators
        for (int i = 0; i < progressIndicators.getChildCount(); i++) {
            setIndicatorColor((ImageView) progressIndicators.getChildAt(i), R.color.quiz_white);
        }

    }

    private void setCorrectOption(String correct) {
        Random randomizer = new Random();
        int index = randomizer.nextInt(4);
        optionButtons.get(index).setText(correct);
        optionButtons.get(index).setTag("correct");
        correctButton = optionButtons.get(index);
    }

    private void setIndicatorColor(ImageView indicator, @ColorRes int resId) {
        if (null == indicator) {
            return;
        }

        // The indicator images must hold a GradientDrawable so their fill color can be changed.
        GradientDrawable indicatorDrawable = (GradientDrawable) indicator.getDrawable();
        indicatorDrawable.setColor(getColor(resId));
    }

    private void scheduleNextQuestion() {
        // 1 sec delay, on timerHandler so that onDetach drops it with the countdown
        // The one-second delay keeps the answer colors visible before the next question replaces
        // them.
        timerHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                advanceQuiz();
            }
        }, 1000);

        // The index is incremented at once, while advanceQuiz runs a second later. Indicator
        // updates made before this call therefore still use the current question's index.
        questionIndex++;
    }

    private void showResults() {

        resetOptionTags();

        // next question
        loadNextQuestion();

        // update score on screen
        scoreText.setText(String.valueOf(score));
    }


    @Keep
    public void btnOptionClick(View view) {


        // Ignores taps during the one-second pause, after a timeout, or before a question has
        // loaded.
        if (!acceptingAnswers) {
            return;
        }

        acceptingAnswers = false;
        // Stopping the countdown here freezes timeLeft for awardPoints.
        timerHandler.removeCallbacks(timerTick);

        handleAnswer(view);
    }


    private void bindViews(View view) {
        scoreText = view.findViewById(R.id.textViewScore);
        timerText = view.findViewById(R.id.timer);

        //question
        questionText = view.findViewById(R.id.question);

        // progress indicators
        progressIndicators = view.findViewById(R.id.indicators);

        // options
        optionButton4 = view.findViewById(R.id.option4);
        optionButton1 = view.findViewById(R.id.option1);
        optionButton2 = view.findViewById(R.id.option2);
        optionButton3 = view.findViewById(R.id.option3);
    }

    private View.OnClickListener optionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            btnOptionClick(view);
        }
    };

    private void updateProgressIndicator(boolean isCorrect) {
        // This runs before scheduleNextQuestion increments questionIndex, so question i colors
        // child i. A missing child gives null, which setIndicatorColor ignores.
        ImageView indicator = (ImageView) progressIndicators.getChildAt(questionIndex);
        if (isCorrect) {
            setIndicatorColor(indicator, R.color.quiz_green);

        } else {
            setIndicatorColor(indicator, R.color.quiz_indicator_wrong);

        }
    }

    private void highlightCorrectOption(int delayMills) {

        (new Handler()).postDelayed(new Runnable() {
            @Override
            public void run() {
                correctButton.setBackgroundColor(getColor(R.color.quiz_green));

                correctButton.setTextColor(getColor(R.color.quiz_white));
            }
        }, delayMills);

    }

    private void onTimeUp() {
        timerHandler.removeCallbacks(timerTick);
        acceptingAnswers = false;

        // An empty selection marks a timeout in the review list.
        answerHistory.add(new AnswerRecord(currentQuestion, correctAnswer, ""));


        Toast.makeText(context, R.string.time_up, Toast.LENGTH_SHORT).show();

        highlightCorrectOption(0);
        updateProgressIndicator(false);

        scheduleNextQuestion();
    }

    private void reportResult() {
        resultListener.onQuizFinished(correctCount, score);
    }

    private void saveStatistics() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // For example, stored values of 2 games, 20 questions and 14 correct, with a correctCount
        // of 7, become 3, 30 and 21.
        int quizGames = prefs.getInt("quiz_game", 0);
        int totalQuestions = prefs.getInt("total_questions", 0);
        int correct = prefs.getInt("total_correct", 0);

        // update
        totalQuestions += QUESTIONS_PER_QUIZ;
        correct += correctCount;

        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("quiz_game", quizGames + 1);
        editor.putInt("total_correct", correct);
        editor.putInt("total_questions", totalQuestions);
        editor.apply();
    }

    private void handleWrongAnswer(Button selectedButton) {
        selectedButton.setBackgroundColor(getColor(R.color.quiz_red));

        // highlight correct one

        highlightCorrectOption(200);


        updateProgressIndicator(false);
    }

    @Override
    protected void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        // Removing the tick pauses the countdown with timeLeft kept, so onActivityResumed
        // continues from the same second.
        timerHandler.removeCallbacks(timerTick);
    }

    @Override
    protected void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        if (timerHandler != null && acceptingAnswers) {
            // Resumes from the current timeLeft; timerHandler stays null until the first
            // startTimer, and an answered or timed-out question has no countdown to resume. A
            // countdown that onAttach or the next question started while paused is not doubled.
            timerHandler.removeCallbacks(timerTick);
            timerHandler.postDelayed(timerTick, 0);
        }
    }

    @Override
    protected void onAttach(View view) {
        super.onAttach(view);

        // hold the activity for interactions
        context = view.getContext();
        // The hosting activity must implement QuizResultListener, or this cast fails.
        resultListener = (QuizResultListener) context;

        // init variables
        optionButtons = new ArrayList<>();
        answerHistory = new ArrayList(QuizGameController.QUESTIONS_PER_QUIZ);

        // These fields were bound in onCreateView, which Conductor calls before onAttach.
        optionButtons.add(optionButton1);
        optionButtons.add(optionButton2);
        optionButtons.add(optionButton3);
        optionButtons.add(optionButton4);


        for (Button button : optionButtons) {
            button.setOnClickListener(optionClickListener);
        }
        // reset option availability logic
        resetOptionTags();

        resetQuiz();

        // resetQuiz zeroes score and questionIndex but not correctCount, which is cleared here.
        correctCount = 0;
    }

    public void loadNextQuestion() {

        QuizQuestion quizQuestion = questionGenerator.generateQuestion();
        currentQuestion = quizQuestion.getQuestion();
        this.questionText.setText(currentQuestion);
        // The first popped option is the correct answer; the remaining ones fill the other
        // buttons.
        correctAnswer = (String) quizQuestion.getOptions().pop();
        setCorrectOption(correctAnswer);

        int optIndex = 0;
        // Walks the buttons in order, skipping the one tagged correct. With the correct answer at
        // index 2, buttons 0, 1 and 3 get the next three options. The loop expects no more options
        // left than the three other buttons.
        while (!quizQuestion.getOptions().isEmpty()) {
            Button btn = optionButtons.get(optIndex);
            String tag = btn.getTag().toString();
            if (!tag.equals("correct")) {
                btn.setText((CharSequence) quizQuestion.getOptions().pop());
            }
            optIndex++;
        }

        // Clears the green, red and white colors left from the previous answer.
        for (Button button : optionButtons) {
            button.setBackgroundColor(getColor(R.color.quiz_button_bg));
            button.setTextColor(getColor(R.color.quiz_button_text));
        }

        acceptingAnswers = true;
        // timeLeft is reset before startTimer so the first tick shows 10 in white.
        timeLeft = QUESTION_TIME_SECONDS;
        timerText.setTextColor(getColor(R.color.quiz_white));
        startTimer();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View result = inflater.inflate(R.layout.activity_quiz_game, container, false);
        bindViews(result);
        questionGenerator = new QuestionGenerator(result.getContext());

        return result;
    }

    @Override
    protected void onDetach(View view) {
        super.onDetach(view);
        // Drops any pending tick and the scheduled advanceQuiz, so a detached screen no longer
        // moves the quiz on.
        timerHandler.removeCallbacksAndMessages(null);
    }
}
