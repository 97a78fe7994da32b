/*
 * Checks that SplashActivity is the app's launcher entry and that tapping its text starts
 * StartActivity and finishes the splash. It also checks that an ad failure was logged while the
 * screen was set up.
 */
package evbevex.doubleexposure.multiplephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import evbevex.doubleexposure.multiplephoto.Activity.SplashActivity;
import evbevex.doubleexposure.multiplephoto.Activity.StartActivity;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void launcherSplashTapOpensStartAndFinishes() {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the activity that the manifest marks as MAIN and
        // LAUNCHER, so this pins the entry point.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());

        // The launcher intent is passed in so that the splash starts with the same intent the home
        // screen would give it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        splash.findViewById(R.id.text).performClick();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        // The splash must finish when it hands over, so that Back from StartActivity does not
        // return to it.
        assertTrue(splash.isFinishing());
        // onCreate asked MoPub for an ad; its "no fill" came in while the screen was set up
        assertFalse(ShadowLog.getLogsForTag("mopub_err").isEmpty());
    }
}
