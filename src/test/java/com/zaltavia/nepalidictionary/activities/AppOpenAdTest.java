package com.zaltavia.nepalidictionary.activities;

import static org.junit.Assert.assertTrue;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdTest {

    private static boolean adDismissed() {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag( "adlog" ))
            if( item.msg.equals( "app open ad dismissed" ) ) return true;
        return false;
    }

    @Test
    public void comingToForegroundRunsAppOpenAd() {
        // Robolectric installs no provider from the manifest, so the one that starts ProcessLifecycleOwner is set up here.
        Robolectric.setupContentProvider( ProcessLifecycleOwnerInitializer.class );
        ActivityController<DictionaryMainActivity> app = Robolectric.buildActivity( DictionaryMainActivity.class ).setup();
        assertTrue( adDismissed() );

        ShadowLog.clear();
        app.pause().stop();
        // the app counts as stopped 700 ms after its last activity pauses
        ShadowLooper.idleMainLooper( 1, TimeUnit.SECONDS );
        app.start().resume();
        assertTrue( adDismissed() );
    }
}
