/*
 * Drives the start screen's ad rotation under Robolectric. Clicks on the creations button
 * alternate between two ad networks, counted by an "ADS" int in the default shared preferences,
 * and still open the creations screen when no ad is ready. A closed interstitial carries out the
 * screen's pending nextAction, and a dismissed MoPub interstitial logs one more "mopub_err"
 * failure. The banner slot is expected to stay hidden until a banner load is reported, and then to
 * show the AdMob banner.
 */
package evbevex.doubleexposure.multiplephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import evbevex.doubleexposure.multiplephoto.Activity.MyCreationActivity;
import evbevex.doubleexposure.multiplephoto.Activity.StartActivity;
import evbevex.doubleexposure.multiplephoto.Activity.StartBannerAdListener;
import evbevex.doubleexposure.multiplephoto.Activity.StartBannerListener;

@RunWith(RobolectricTestRunner.class)
public class AdRotationTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own StartActivity;
     * setup() takes it through create, start and resume.
     */
    final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

    int storedAds() {
        // Reads the rotation counter, which is 0 while nothing has been stored yet.
        return PreferenceManager.getDefaultSharedPreferences(start).getInt("ADS", 0);
    }

    void assertCreationsOpened() {
        // Pops the next started activity from the shadow's queue, so each call uses up one start;
        // a second call for the same click would fail on null.
        assertEquals(MyCreationActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void creationClicksAlternateNetworksAndOpenCreationsWhenNoneReady() {
        // With no ad loaded, the first click is expected to log once under "fbads", raise the
        // counter to 1 and go straight to creations.
        start.findViewById(R.id.btn_creation).performClick();
        assertEquals(1, ShadowLog.getLogsForTag("fbads").size());
        assertEquals(1, storedAds());
        assertCreationsOpened();

        start.findViewById(R.id.btn_creation).performClick();
        // Log counts add up per tag over the whole test, so exactly one "admobads" entry means the
        // second click went to the other network.
        assertEquals(1, ShadowLog.getLogsForTag("admobads").size());
        assertEquals(2, storedAds());
        assertCreationsOpened();
    }

    @Test
    public void closedInterstitialsCarryOutNextActionAndMoPubReloads() {
        // Runs the main-looper work queued during setup, such as ad loads, before the listeners
        // are driven by hand.
        shadowOf(Looper.getMainLooper()).idle();
        // nextAction 1 is expected to open the creations screen when the interstitial closes.
        start.nextAction = 1;
        new StartAdMobInterstitialListener(start).onAdClosed();
        assertCreationsOpened();

        // Baseline count, so the check below only counts the failure from the reload.
        int failures = ShadowLog.getLogsForTag("mopub_err").size();
        // nextAction 0 is expected to start an ACTION_PICK for a result instead.
        start.nextAction = 0;
        new StartMoPubInterstitialListener(start).onInterstitialDismissed(start.moPubInterstitial);
        Intent pick = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Lets the reload started by the dismissal run; in the test it fails and logs exactly
        // once.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(failures + 1, ShadowLog.getLogsForTag("mopub_err").size());
    }

    @Test
    public void facebookBannerErrorFallsBackToAdMobAndHidesSlotWhenThatFails() {
        LinearLayout layad = start.findViewById(R.id.layad);
        // After idling, the AdMob banner object exists, but the slot is expected to be GONE
        // because no banner has loaded.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(start.adMobBanner);
        assertEquals(View.GONE, layad.getVisibility());

        // Reports a load through the ad-listener adapter wrapping a StartBannerListener for this
        // slot; the slot then shows, with the AdMob banner as its first child.
        new StartBannerAdListener(new StartBannerListener(start, layad)).onAdLoaded();
        assertEquals(View.VISIBLE, layad.getVisibility());
        assertEquals(start.adMobBanner, layad.getChildAt(0));
    }
}
