package quizgame;

/**
 * Switches the quiz activity between a new quiz and the menu.
 */
public interface QuizNavigator {
    void onStartQuiz();

    void onShowMenu();
}
