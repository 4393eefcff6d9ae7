/*
 * Observes ProcessLifecycleOwner, so ON_START and ON_STOP mean the app as a whole becoming visible
 * or hidden, not any single activity. start and stop must be paired: while registered, the process
 * lifecycle keeps a reference to this notifier and its listener.
 */
package com.zaltavia.nepalidictionary.activities;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

/**
 * Tells its listener when the whole app comes to the foreground or goes to the background.
 */
class AppStateNotifier implements LifecycleEventObserver {
    private final AppStateListener listener;

    AppStateNotifier(AppStateListener listener) {
        this.listener = listener;
    }

    void start() {
        ProcessLifecycleOwner.get().getLifecycle().addObserver( this );
    }

    void stop() {
        ProcessLifecycleOwner.get().getLifecycle().removeObserver( this );
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if( event == Lifecycle.Event.ON_START ) listener.onForeground();
        else if( event == Lifecycle.Event.ON_STOP ) listener.onBackground();
    }
}
