/*
 * Robolectric tests for StartActivity's buttons and its exit flow: share and more, gallery access
 * behind the storage permission, the back-press rating dialog, and the exit screen that rate-later
 * opens. JUnit makes a new test instance for each method, so every test gets its own
 * StartActivity, already set up. Permission answers are delivered through answer(), which goes
 * through Activity's own dispatch so that the activity's result callback runs as it would on a
 * device.
 */
package evbevex.doubleexposure.multiplephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.TimeUnit;

import evbevex.doubleexposure.multiplephoto.Activity.ExitActivity;
import evbevex.doubleexposure.multiplephoto.Activity.StartActivity;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * The store link is kept without a scheme so that tests can prefix https or http as each case
     * needs.
     */
    static final String STORE = "play.google.com/store/apps/details?id=evbevex.doubleexposure.multiplephoto";
    final Application app = RuntimeEnvironment.getApplication();
    final StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

    @Test
    public void shareSendsStoreLinkAndMoreOpensPublisherPage() {
        start.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only the end of the text is checked, so any words before the link may change freely.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://" + STORE));

        start.findViewById(R.id.btn_more).performClick();
        Intent view = shadowOf(start).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=evbevex", view.getDataString());
    }

    /** Delivers the user's answer the way the system does, which also ends the pending request. */
    static void answer(Activity activity, int requestCode, String[] permissions, int result) {
        // These are the extras that Activity.dispatchRequestPermissionsResult reads; each answer
        // covers one permission. A result of -1 is PERMISSION_DENIED and 0 is PERMISSION_GRANTED.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        // dispatchRequestPermissionsResult is hidden from the SDK, so it is called through
        // reflection.
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, requestCode), ClassParameter.from(Intent.class, data));
    }

    @Test
    public void galleryAsksPermissionAgainOnDenialThenPicksImage() {
        String[] write = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        start.findViewById(R.id.btn_gallery).performClick();
        assertEquals(write[0], shadowOf(start).getLastRequestedPermission().requestedPermissions[0]);
        // Activity.requestPermissions sends the request as an activity started for result, so
        // request code 1 here is the permission request itself.
        assertEquals(1, shadowOf(start).getNextStartedActivityForResult().requestCode);

        // A denial for which the system would still show a rationale must make the activity ask
        // again, which appears as a new request with code 1.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(write[0], true);
        answer(start, 1, write, -1);
        assertEquals(1, shadowOf(start).getNextStartedActivityForResult().requestCode);
        // Denied with "don't ask again": no more asking.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(write[0], false);
        answer(start, 1, write, -1);
        // After a "don't ask again" denial nothing is started, neither a new request nor the
        // picker.
        assertNull(shadowOf(start).getNextStartedActivityForResult());

        shadowOf(app).grantPermissions(write);
        answer(start, 1, write, 0);
        ShadowActivity.IntentForResult pick = shadowOf(start).getNextStartedActivityForResult();
        // Once granted, the answer opens the image picker with request code 6.
        assertEquals(6, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // With the permission already held, a click goes straight to the picker without asking
        // again.
        start.findViewById(R.id.btn_gallery).performClick();
        assertEquals(6, shadowOf(start).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void backDialogRequestsNativeAdAndRateNowFallsBackToWeb() {
        start.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Running the looper delivers the posted "no fill" answer to the dialog's native ad
        // request, which is then logged under native_err.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowLog.getLogsForTag("native_err").isEmpty());

        dialog.findViewById(R.id.btn_ratenow).performClick();
        // Without activity checking every intent counts as handled, so the first click is expected
        // to send the market URI.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(start).getNextStartedActivity().getDataString());

        // With checking on, only the browser resolves the http store link, so the market intent
        // fails and the click must fall back to the web address.
        shadowOf(app).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + STORE)), browser);
        dialog.findViewById(R.id.btn_ratenow).performClick();
        assertEquals("http://" + STORE, shadowOf(start).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateLaterOpensExitWhichClosesAfterPulse() {
        start.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ratelater).performClick();
        // Rate later closes the dialog, sets nextAction to 2, and moves on to ExitActivity while
        // StartActivity finishes.
        assertFalse(dialog.isShowing());
        assertEquals(2, start.nextAction);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());

        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class, next).setup().get();
        // The exit screen animates its heart at once and is still open until the main looper has
        // advanced 1500 ms, by which time it has finished.
        assertNotNull(exit.findViewById(R.id.iv_Heart).getAnimation());
        assertFalse(exit.isFinishing());
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(exit.isFinishing());
    }
}
