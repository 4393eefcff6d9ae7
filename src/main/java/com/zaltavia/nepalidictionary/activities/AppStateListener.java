/*
 * Receives the app's moves between foreground and background.
 */
package com.zaltavia.nepalidictionary.activities;

interface AppStateListener {
    void onForeground();

    void onBackground();
}
