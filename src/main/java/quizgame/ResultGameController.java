/*
 * Builds the result view from its arguments and from QuizGameController's static answerHistory and
 * question count. It must therefore be pushed after a quiz has filled that list, and it keeps no
 * state of its own. Both buttons cast the view's context to QuizNavigator and leave the choice of
 * the next screen to the activity.
 */
package quizgame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bluelinelabs.conductor.Controller;
import com.zaltavia.nepalidictionary.R;
import com.zaltavia.nepalidictionary.quiz.AnswerAdapter;
import com.zaltavia.nepalidictionary.quiz.QuizGameController;

/**
 * The quiz result: correct count and score from the bundle ("correct", "score") and the answers
 * of the quiz just played, with buttons to play again or go to the menu.
 */
public class ResultGameController extends Controller {
    /**
     * Conductor recreates controllers through this Bundle constructor, so the correct count and
     * score must travel in args to survive a restore.
     */
    public ResultGameController(Bundle args) {
        super( args );
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate( R.layout.quiz_result, container, false );
        ( (TextView) view.findViewById( R.id.result_correct ) ).setText( container.getContext().getString(
                R.string.result_correct, getArgs().getInt( "correct" ), QuizGameController.QUESTIONS_PER_QUIZ ) );
        ( (TextView) view.findViewById( R.id.result_score ) ).setText( container.getContext().getString(
                R.string.result_score, getArgs().getInt( "score" ) ) );
        ( (ListView) view.findViewById( R.id.answer_list_view ) ).setAdapter( new AnswerAdapter(
                container.getContext(), R.layout.answer_list, QuizGameController.answerHistory ) );
        // The hosting activity must implement QuizNavigator; otherwise the cast fails when the
        // button is tapped.
        view.findViewById( R.id.play_again ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ( (QuizNavigator) v.getContext() ).onStartQuiz();
            }
        } );
        view.findViewById( R.id.show_menu ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ( (QuizNavigator) v.getContext() ).onShowMenu();
            }
        } );
        return view;
    }
}
