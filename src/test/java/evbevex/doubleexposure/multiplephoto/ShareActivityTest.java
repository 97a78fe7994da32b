/*
 * Robolectric tests for ShareActivity, each reaching it the way a user does: a picture is saved,
 * My Creations is opened, its first cell is clicked, and the intent that click started is handed
 * to a new ShareActivity. The tests then check the shown bitmap, the intents the WhatsApp and More
 * buttons send, how the banner listener places a banner that loads twice, and what the home button
 * starts and stores. Native graphics mode makes bitmaps hold real pixels, so the picture's size
 * and colours can be read back.
 */
package evbevex.doubleexposure.multiplephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import evbevex.doubleexposure.multiplephoto.Activity.MyCreationActivity;
import evbevex.doubleexposure.multiplephoto.Activity.NativeBannerListener;
import evbevex.doubleexposure.multiplephoto.Activity.ShareActivity;
import evbevex.doubleexposure.multiplephoto.Activity.StartActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {
    // A saved picture tapped in My Creations.
    static ShareActivity openShare() throws Exception {
        MyCreationActivityTest.picture("a.png", Bitmap.CompressFormat.PNG);
        MyCreationActivity creations = MyCreationActivityTest.openCreations();
        MyCreationActivityTest.cell(creations, 0).performClick();
        // The intent recorded from the click carries whatever extras My Creations put on it, so
        // ShareActivity starts with the same input it gets in the app; setup() runs it through
        // create, start and resume.
        return Robolectric.buildActivity(ShareActivity.class, shadowOf(creations).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsThePictureScaledDown() throws Exception {
        // Only the view's own bitmap is inspected: its size and the colour at (300, 150), which is
        // half of 600 by 300, the middle of the shown image.
        ImageView img = openShare().findViewById(R.id.img);
        Bitmap shown = ((BitmapDrawable) img.getDrawable()).getBitmap();
        assertEquals(600, shown.getWidth());
        assertEquals(300, shown.getHeight());
        assertEquals(Color.BLUE, shown.getPixel(300, 150));
    }

    @Test
    public void whatsappSharesWhenInstalledElseToasts() throws Exception {
        ShareActivity share = openShare();
        // With activity checking on, Robolectric throws ActivityNotFoundException for any intent
        // that no installed activity resolves, so the first click meets a device without WhatsApp.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.findViewById(R.id.iv_whatsapp).performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());
        // Nothing may be started when WhatsApp is missing; the toast is the only result.
        assertNull(shadowOf(share).getNextStartedActivity());

        ComponentName whatsapp = new ComponentName("com.whatsapp", "com.whatsapp.Send");
        ShadowPackageManager packages = shadowOf(share.getPackageManager());
        // Registers an activity in the com.whatsapp package whose filter takes ACTION_SEND, the
        // default category and any image type, so the second click's share intent resolves.
        packages.addActivityIfNotPresent(whatsapp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        packages.addIntentFilterForActivity(whatsapp, filter);
        share.findViewById(R.id.iv_whatsapp).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        // The stream is a file URI built from AppData.selectedImagePath.
        assertEquals(Uri.fromFile(new File(AppData.selectedImagePath)), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void moreOpensChooser() throws Exception {
        ShareActivity share = openShare();
        share.findViewById(R.id.iv_Share_More).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser wraps the real share intent in its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(new File(AppData.selectedImagePath)), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void bannerThatLoadsAgainStaysInSlotOnce() throws Exception {
        ShareActivity share = openShare();
        LinearLayout layad = share.findViewById(R.id.layad);
        NativeBannerListener listener = new NativeBannerListener(share, layad);
        // The same banner is reported twice. A View can have only one parent, and adding one that
        // already has a parent throws, so the second call must cope with the banner already
        // sitting in the slot.
        listener.onAdLoaded(share.fbBanner);
        listener.onAdLoaded(share.fbBanner);
        assertEquals(View.VISIBLE, layad.getVisibility());
        // The banner must be the slot's last child after both calls.
        assertEquals(share.fbBanner, layad.getChildAt(layad.getChildCount() - 1));
    }

    @Test
    public void homeRestartsStartInClearedTaskAndRunsRotation() throws Exception {
        ShareActivity share = openShare();
        share.findViewById(R.id.home).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), home.getComponent().getClassName());
        // The flags are compared for equality, so no flag other than NEW_TASK and CLEAR_TASK may
        // be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(home.getBooleanExtra("ToHome", false));
        assertTrue(share.isFinishing());
        // One home click from a freshly opened screen must leave the stored AdKeys.ADS value at 2.
        assertEquals(2, PrefsHelper.getInt(AdKeys.ADS));
    }
}
