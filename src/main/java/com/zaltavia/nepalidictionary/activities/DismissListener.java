/*
 * Notified when a shown app open ad is dismissed.
 */
package com.zaltavia.nepalidictionary.activities;

interface DismissListener {
    void onDismissed();
}
