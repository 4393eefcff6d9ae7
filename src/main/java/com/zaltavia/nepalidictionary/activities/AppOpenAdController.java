/*
 * Shows an app open ad when the app returns to the foreground. The first startAds registers a
 * notifier whose foreground event calls showAdIfReady on whichever AppOpenAdManager is current.
 * Each startAds builds a new manager, which begins loading at construction. Only dismissal is
 * passed on to the caller's DismissListener. stopAds calls stop on the notifier, so it expects a
 * startAds before it.
 */
package com.zaltavia.nepalidictionary.activities;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class AppOpenAdController {
    /**
     * Created by the first startAds after stopAds; later startAds calls reuse it and only replace
     * adManager.
     */
    private AppStateNotifier appStateNotifier = null;
    private AppOpenAdManager adManager;

    private void showAd(){
        adManager.showAdIfReady();
    }
    public void startAds(String key, AdRequest request, Activity activity, DismissListener dismissListener){

        if (appStateNotifier == null) {
            appStateNotifier = new AppStateNotifier(new AppStateListener() {
                @Override
                public void onForeground() {
                    // adManager is null after stopAds, and a foreground event with no manager does
                    // nothing.
                    if (adManager != null) {
                        showAd();
                    }
                }

                @Override
                public void onBackground() {
                }
            });
            appStateNotifier.start();
        }

        // Replaces any previous manager and its activity. The constructor begins loading, so a
        // foreground event before loading finishes only reaches onAdNotAvailable.
        adManager = new AppOpenAdManager(key, request, activity, Configuration.ORIENTATION_PORTRAIT, new AppOpenAdCallback() {
            @Override
            public void onAdNotAvailable() {
                Log.d("adlog", "app open ad not available");
            }

            @Override
            public void onAdFailedToShow() {
                Log.d("adlog", "on ad failed to show full screen");
            }

            @Override
            public void onAdDismissed() {
                Log.d("adlog", "on ad dismissed full screen content");
                // The other two outcomes are only logged and go no further.
                dismissListener.onDismissed();

            }
        });

    }

    /** Stops the notifier and lets go of the manager with its activity, until startAds again. */
    public void stopAds(){
        appStateNotifier.stop();
        appStateNotifier = null;
        adManager = null;
    }
}
