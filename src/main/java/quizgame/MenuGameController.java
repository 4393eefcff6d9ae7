/*
 * A Conductor controller for the quiz menu. It reads three counters from the default shared
 * preferences each time its view is created, so the figures are as current as the last time the
 * menu was shown. Its button hands control to the hosting activity through QuizNavigator.
 */
package quizgame;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bluelinelabs.conductor.Controller;
import com.zaltavia.nepalidictionary.R;

/**
 * The quiz menu: the totals saved after each quiz and a button that starts a new one.
 */
public class MenuGameController extends Controller {
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate( R.layout.quiz_menu, container, false );
        // Missing keys read as 0, so a first visit shows zero games, questions and correct
        // answers.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( container.getContext() );
        ( (TextView) view.findViewById( R.id.quiz_stats ) ).setText( container.getContext().getString(
                R.string.quiz_stats, prefs.getInt( "quiz_game", 0 ), prefs.getInt( "total_questions", 0 ),
                prefs.getInt( "total_correct", 0 ) ) );
        view.findViewById( R.id.start_quiz ).setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ( (QuizNavigator) v.getContext() ).onStartQuiz();
            }
        } );
        return view;
    }
}
