/*
 * Plays the quiz in a Robolectric QuizActivity: the right option is found by its "correct" tag,
 * tapped or passed over for a wrong one, and the main looper's clock is moved a second at a time.
 * Tests check the layout, the scores and timer values, the colored progress indicators, the list
 * of given answers, time-outs, totals over two games, and that pausing or leaving does not start a
 * second clock. QuizGameController.answerHistory is read directly as a static list of
 * AnswerRecord.
 */
package com.zaltavia.nepalidictionary.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltavia.nepalidictionary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import data.DictionaryDatabase;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {
    /**
     * The four option buttons in layout order.
     */
    private static final int[] OPTIONS = { R.id.option1, R.id.option2, R.id.option3, R.id.option4 };

    private static String text(View v, int id) {
        return ( (TextView) v.findViewById( id ) ).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Searches the window's decor view, so any view in the activity can be read.
        return text( a.getWindow().getDecorView(), id );
    }

    /**
     * With right true, returns the first button tagged "correct"; with false, the first button not
     * so tagged; null if none matches.
     */
    private static Button option(Activity a, boolean right) {
        for( int id : OPTIONS ) {
            Button b = a.findViewById( id );
            if( "correct".equals( b.getTag() ) == right ) return b;
        }
        return null;
    }

    /** A second per idle: each tick's redraw moves the clock on a frame, so longer idles miss ticks. */
    private static void waitSeconds(int seconds) {
        for( int i = 0; i < seconds; i++ ) ShadowLooper.idleMainLooper( 1, TimeUnit.SECONDS );
    }

    /** Taps the right or a wrong option and waits for the next question. */
    private static void answer(Activity a, boolean right) {
        option( a, right ).performClick();
        waitSeconds( 1 );
    }

    private static int indicatorColor(Activity a, int i) {
        // Indicator i is the i-th child of the indicators layout, and its GradientDrawable's solid
        // color is read.
        ImageView indicator = (ImageView) ( (LinearLayout) a.findViewById( R.id.indicators ) ).getChildAt( i );
        return ( (GradientDrawable) indicator.getDrawable() ).getColor().getDefaultColor();
    }

    @Test
    public void playsTenQuestionsToResultWithReviewedAnswers() {
        QuizActivity a = Robolectric.buildActivity( QuizActivity.class ).setup().get();
        // the banner takes its 50 dp and leaves the rest to the quiz
        assertEquals( Math.round( 50 * a.getResources().getDisplayMetrics().density ), a.findViewById( R.id.banner ).getHeight() );
        assertTrue( a.findViewById( R.id.question ).getHeight() > 0 );
        Set<String> options = new HashSet<>();
        for( int id : OPTIONS ) options.add( text( a, id ) );
        // The four options must be distinct.
        assertEquals( 4, options.size() );
        // The right option must equal the translation stored for the question word in the words
        // table.
        assertEquals( DatabaseUtils.stringForQuery( DictionaryDatabase.open( a ),
                "SELECT translation FROM words WHERE word = ?", new String[]{ text( a, R.id.question ) } ),
                option( a, true ).getText().toString() );

        // i = 0, 2, 4, 6, 8 are right, so nine answers give 5 right; the tenth, wrong, leaves 5 /
        // 10, and 5 quick right answers at 20 each give 100.
        for( int i = 0; i < 9; i++ ) answer( a, i % 2 == 0 );
        // The last question's texts are taken before it is answered, to compare with its row in
        // the list.
        String question = text( a, R.id.question ), right = option( a, true ).getText().toString(),
                wrong = option( a, false ).getText().toString();
        answer( a, false );
        assertEquals( "Correct: 5 / 10", text( a, R.id.result_correct ) );
        assertEquals( "Score: 100", text( a, R.id.result_score ) );

        ListView list = a.findViewById( R.id.answer_list_view );
        ListAdapter answers = list.getAdapter();
        assertEquals( 10, answers.getCount() );
        // Row 0 is a right answer, so its correct-answer field is hidden.
        View row = answers.getView( 0, null, list );
        assertEquals( View.GONE, row.findViewById( R.id.correctAnswer ).getVisibility() );
        // the row of a right answer is reused for the last, wrong one
        row = answers.getView( 9, row, list );
        // The reused row must show the question, the wrong choice and the right answer, with the
        // correct-answer field visible again and the choice not green, so every field is reset on
        // reuse.
        assertEquals( question + wrong + right,
                text( row, R.id.answerQuestion ) + text( row, R.id.answerSelected ) + text( row, R.id.correctAnswer ) );
        assertEquals( View.VISIBLE, row.findViewById( R.id.correctAnswer ).getVisibility() );
        assertNotEquals( Color.GREEN, ( (TextView) row.findViewById( R.id.answerSelected ) ).getCurrentTextColor() );
    }

    @Test
    public void rightAnswerScores20WhileTimerShows6Then10AndWrongScoresNothing() {
        QuizActivity a = Robolectric.buildActivity( QuizActivity.class ).setup().get();
        // The timer starts at 10 and drops a second per tick, so after 4 seconds it shows 6 and a
        // right answer then scores 20.
        waitSeconds( 4 );
        assertEquals( "6", text( a, R.id.timer ) );
        answer( a, true );
        assertEquals( "20", text( a, R.id.textViewScore ) );
        assertEquals( a.getColor( R.color.quiz_green ), indicatorColor( a, 0 ) );
        // Five seconds into the next question the timer shows 5, and a right answer adds only 10:
        // 20 + 10 = 30.
        waitSeconds( 5 );
        assertEquals( "5", text( a, R.id.timer ) );
        answer( a, true );
        assertEquals( "30", text( a, R.id.textViewScore ) );
        // A wrong answer adds nothing and colors the third indicator as wrong.
        answer( a, false );
        assertEquals( "30", text( a, R.id.textViewScore ) );
        assertEquals( a.getColor( R.color.quiz_indicator_wrong ), indicatorColor( a, 2 ) );
    }

    @Test
    public void timeUpRecordsEmptyAnswerAndTotalsAddUpOverTwoGames() {
        QuizActivity a = Robolectric.buildActivity( QuizActivity.class ).setup().get();
        String question = text( a, R.id.question );
        // Eleven seconds outlast the 10-second timer, so the first question times out and its
        // indicator turns wrong.
        waitSeconds( 11 );
        assertEquals( a.getColor( R.color.quiz_indicator_wrong ), indicatorColor( a, 0 ) );
        // a tap after time-up comes too late
        answer( a, true );
        // The next question runs on a full 10, and history holds only the time-out.
        assertEquals( "10", text( a, R.id.timer ) );
        assertEquals( 1, QuizGameController.answerHistory.size() );
        AnswerRecord timedOut = (AnswerRecord) QuizGameController.answerHistory.get( 0 );
        // The time-out is recorded with the question and an empty selection; the "|" makes the
        // empty part visible in the compare.
        assertEquals( question + "|", timedOut.question + "|" + timedOut.selected );

        // The nine remaining right answers give 9 × 20 = 180.
        for( int i = 1; i < 10; i++ ) answer( a, true );
        assertEquals( "Score: 180", text( a, R.id.result_score ) );
        a.findViewById( R.id.play_again ).performClick();
        ShadowLooper.idleMainLooper();
        // After play again, ten wrong answers give 0 / 10.
        for( int i = 0; i < 10; i++ ) answer( a, false );
        assertEquals( "Correct: 0 / 10", text( a, R.id.result_correct ) );
        a.findViewById( R.id.show_menu ).performClick();
        ShadowLooper.idleMainLooper();
        // Totals add up over both games: 2 games, 10 + 10 questions, 9 + 0 correct.
        assertEquals( "Games played: 2\nQuestions: 20\nCorrect answers: 9", text( a, R.id.quiz_stats ) );
        // Starting from the menu begins a game on a full timer.
        a.findViewById( R.id.start_quiz ).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals( "10", text( a, R.id.timer ) );
    }

    @Test
    public void pausingOrLeavingTheQuizRunsNoExtraClock() {
        // The controller is kept so the test can drive pause, stop and restart.
        ActivityController<QuizActivity> quiz = Robolectric.buildActivity( QuizActivity.class ).setup();
        QuizActivity a = quiz.get();
        option( a, true ).performClick();
        // One second after the tap the next question starts; 4 seconds later the timer must read
        // 7, which a second running countdown would take lower.
        quiz.pause().resume();
        waitSeconds( 4 );
        assertEquals( "7", text( a, R.id.timer ) );
        // left before the next question: none loads and none times out while away
        option( a, true ).performClick();
        quiz.pause().stop();
        // Twelve seconds while stopped would exceed a question's time, yet no record is added.
        waitSeconds( 12 );
        // History holds just the two taps, so nothing loaded or timed out while stopped.
        assertEquals( 2, QuizGameController.answerHistory.size() );
        // back again: the quiz starts over on one clock
        quiz.restart().resume();
        waitSeconds( 4 );
        // After restart the countdown again reads 7 after 4 seconds, so only one clock runs.
        assertEquals( "7", text( a, R.id.timer ) );
    }
}
