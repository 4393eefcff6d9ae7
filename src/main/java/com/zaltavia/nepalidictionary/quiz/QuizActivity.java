/*
 * Hosts the quiz screens in a Conductor router attached to the banner_container view, and shows a
 * banner ad. onCreate inflates the layout, attaches the router, puts a new quiz on screen and then
 * starts ads. The banner is requested only after MobileAds initialization completes. The activity
 * acts as the quiz's QuizResultListener, since QuizGameController casts its context to that type.
 * It is also the QuizNavigator that switches to a new quiz or to the menu. Every screen change
 * goes through setRoot, so the previous screen is replaced rather than stacked.
 */
package com.zaltavia.nepalidictionary.quiz;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.bluelinelabs.conductor.Conductor;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.zaltavia.nepalidictionary.R;

import quizgame.MenuGameController;
import quizgame.QuizNavigator;
import quizgame.ResultGameController;

public class QuizActivity extends AppCompatActivity implements QuizResultListener, QuizNavigator {
     AdView bannerAd;
     ViewGroup bannerContainer;
    private Router router;

    private void initializeAds() {
        // loadBannerAd runs in the completion callback, so no banner request is made before the
        // SDK is initialized.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                loadBannerAd();
            }
        });
    }

    private void loadBannerAd() {
        AdRequest request = new AdRequest.Builder().build();
        bannerAd.loadAd(request);
        // The banner is hidden once onAdFailedToLoad receives a LoadAdError and made visible again
        // in onAdLoaded; the other overrides only call super.
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                bannerAd.setVisibility(View.GONE);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                bannerAd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    private void showQuizScreen() {
        // A new QuizGameController is created each time, so a restarted quiz begins from question
        // one with a zero score.
        router.setRoot(RouterTransaction.with(new QuizGameController()));
    }

    @Override
    public void onStartQuiz() {
        showQuizScreen();
    }

    @Override
    public void onShowMenu() {
        router.setRoot(RouterTransaction.with(new MenuGameController()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, which would otherwise find
        // nothing.
        setContentView(R.layout.activity_quiz);

        bannerAd = findViewById(R.id.banner);
        bannerContainer = findViewById(R.id.banner_container);

        // No saved state is passed, so the router starts empty and showQuizScreen sets its first
        // screen.
        router = Conductor.attachRouter(this, bannerContainer, null);
        showQuizScreen();
        initializeAds();
    }

    @Override
    public void onQuizFinished(int correctCount, int score) {
        Bundle resultBundle = new Bundle();
        // Packs the final tallies under the keys correct and score for ResultGameController to
        // read. For example, seven right answers with a score of 120 give 7 and 120.
        resultBundle.putInt("correct", correctCount);
        resultBundle.putInt("score", score);

        router.setRoot(RouterTransaction.with(new ResultGameController(resultBundle)));
    }
}
