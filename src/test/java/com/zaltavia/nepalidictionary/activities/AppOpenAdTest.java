package com.zaltavia.nepalidictionary.activities;

import static org.junit.Assert.assertEquals;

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

    /** App-open ads shown, and dismissed so that the next one is loaded, since the log was cleared. */
    private static int adsShownAndDismissed() {
        int shown = 0, dismissed = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag( "adlog" )) {
            if( item.msg.equals( "Ad showed fullscreen content." ) ) shown++;
            if( item.msg.equals( "app open ad dismissed" ) ) dismissed++;
        }
        assertEquals( shown, dismissed );
        return shown;
    }

    @Test
    public void comingToForegroundRunsOneAppOpenAdAfterRotations() {
        // Robolectric installs no provider from the manifest, so the one that starts ProcessLifecycleOwner is set up here.
        Robolectric.setupContentProvider( ProcessLifecycleOwnerInitializer.class );
        ActivityController<DictionaryMainActivity> app = Robolectric.buildActivity( DictionaryMainActivity.class ).setup();
        assertEquals( 1, adsShownAndDismissed() );

        for( int rotations = 1; rotations <= 2; rotations++ ) {
            ShadowLog.clear();
            app.recreate();
            app.pause().stop();
            // the app counts as stopped 700 ms after its last activity pauses
            ShadowLooper.idleMainLooper( 1, TimeUnit.SECONDS );
            app.restart().resume();
            assertEquals( 1, adsShownAndDismissed() );
        }
    }
}
