package com.zaltavia.nepalidictionary.activities;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;

import java.util.Date;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Loads one app open ad per instance and shows it at most once; outcomes go to the
 * AppOpenAdCallback passed in.
 */
public class AppOpenAdManager {

    AppOpenAdCallback callback;
    Activity activity;
    public AppOpenAdManager(String keyAdUnitId, AdRequest request , Activity activity, final int orientation, final AppOpenAdCallback appOpenAdCallback) {
        this.activity = activity;
        this.callback = appOpenAdCallback;

        // This is the only call to loadAd, so once the ad is dismissed or fails to show, this
        // instance has nothing left to show.
        loadAd(keyAdUnitId, request, activity, orientation,appOpenAdCallback);
    }

    /**
     * Represents an app open ad.
     */
    private AppOpenAd appOpenAd = null;

    /**
     * Keeps track of if an ad is loading.
     */
    private boolean loadingAd = false;

    /**
     * Keeps track of if an ad is showing.
     */
    private boolean showingAd = false;

    /**
     * Keeps track of the time an app open ad is loaded to ensure you don't show an expired ad.
     */
    private long loadTime = 0;

    /**
     * Load an ad.
     *
     * @param context the activity that loads the ad
     */
    private void loadAd(String key, AdRequest request,  Activity context, final int orientation, final AppOpenAdCallback appOpenAdCallback) {

        // Do not load ad if there is an unused ad or one is already loading.
        if (loadingAd || isAdAvailable()) {
            return;
        }

        // Set before the request so a second loadAd call while this one is pending returns early.
        loadingAd = true;

        AppOpenAd.AppOpenAdLoadCallback loadCallback =new  AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd appOpenAd) {
                // Called when an app open ad has loaded.
                Log.d("adlog", "Ad was loaded.");
                // loadTime is stamped here; isAdAvailable treats the ad as stale 4 hours after
                // this.
                AppOpenAdManager.this.appOpenAd = appOpenAd;
                loadingAd = false;
                loadTime = (new Date()).getTime();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                Log.d("adlog", loadAdError.getMessage());
                // Called when an app open ad has failed to load.
                loadingAd = false;
                // Both outcomes clear loadingAd; without that, every later loadAd call would
                // return early.
                appOpenAd = null;
            }
        };

        AppOpenAd.load(
                context, key, request,loadCallback);

    }

    /**
     * Check if the ad was loaded within the given number of hours.
     */
    private boolean wasRecentlyLoaded(long hour) {
        long dateDifference = (new Date()).getTime() - this.loadTime;
        // Example: hour = 4 gives 4 * 60 * 60 * 1000 = 14,400,000 ms. While loadTime is still 0
        // the difference is the whole epoch time, so this returns false.
        long numMilliSecondsPerHour = hour * 60 * 60 * 1000;
        return dateDifference < (numMilliSecondsPerHour);
    }

    /**
     * Check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        // Needs both a stored ad and a load less than 4 hours old.
        return appOpenAd != null && wasRecentlyLoaded(4L);
    }

    /**
     * Show the ad if one isn't already showing.
     */
    public void showAdIfReady() {
        // If the app open ad is already showing, do not show the ad again.
        if (showingAd) {
            Log.d("adlog", "The app open ad is already showing.");
            return;
        }

        // If the app open ad is not available yet, invoke the callback.
        if (!isAdAvailable()) {
            Log.d("adlog", "The app open ad is not ready yet.");
            // Reported through the callback so the caller can carry on without the ad.
            callback.onAdNotAvailable();
            return;
        }

        appOpenAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        // Set the reference to null so isAdAvailable() returns false.
                        Log.d("adlog", "Ad dismissed fullscreen content.");
                        // Clearing both fields makes isAdAvailable false and lifts the showing
                        // guard; showingAd is reset only here and in
                        // onAdFailedToShowFullScreenContent.
                        appOpenAd = null;
                        showingAd = false;
                        callback.onAdDismissed();

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        // Set the reference to null so isAdAvailable() returns false.
                        Log.d("adlog", adError.getMessage());
                        appOpenAd = null;
                        showingAd = false;
                        callback.onAdFailedToShow();

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        Log.d("adlog", "Ad showed fullscreen content.");
                    }
                });
        // Set before show(activity) so a call arriving while the ad is up hits the early return
        // above.
        showingAd = true;
        appOpenAd.show(activity);
    }

}
