/*
 * Callbacks an ad manager uses to report unavailable, failed or dismissed ads.
 */
package com.zaltavia.nepalidictionary.activities;

interface AppOpenAdCallback{
    void onAdNotAvailable();

    void onAdFailedToShow();

    void onAdDismissed();
}
