/*
 * Drives the photo editor, MainActivity, under Robolectric with native graphics so that captured
 * pixels can be checked. It covers the gradient mask strip, the background and effect strips, a
 * device photo picked as background, one- and two-finger gestures on the background's image
 * matrix, saving to a JPEG that the share screen shows, a failed save and the exit prompt.
 * editor() puts a known photo into the static StartActivity.decodedBitmap before the editor is
 * created. touch() builds multi-pointer MotionEvents, and items() and shown() read back what the
 * strips and image views hold.
 */
package evbevex.doubleexposure.multiplephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import evbevex.doubleexposure.multiplephoto.Activity.MainActivity;
import evbevex.doubleexposure.multiplephoto.Activity.ShareActivity;
import evbevex.doubleexposure.multiplephoto.Activity.StartActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /** The editor as the photo path leaves it: a red 200x300 photo in StartActivity.decodedBitmap. */
    static MainActivity editor() {
        // The start screen is built first, as the app reaches the editor; the photo is assigned
        // after it, so this red bitmap is the one the editor reads when it is created.
        Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity.decodedBitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        StartActivity.decodedBitmap.eraseColor(Color.RED);
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted work such as layout callbacks, so captures see the final layout.
        idle();
        return m;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<Object> items(AdapterView<?> strip) {
        // Collects the items through getItemAtPosition, so a strip can be compared with an id
        // array using List.equals.
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < strip.getCount(); i++) {
            list.add(strip.getItemAtPosition(i));
        }
        return list;
    }

    static Bitmap shown(ImageView view) {
        // Assumes the view holds a BitmapDrawable; any other drawable throws ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** One finger down at (x1, y1), moved to (x2, y2) and lifted there, on the editor's layout. */
    static void drag(MainActivity m, float x1, float y1, float x2, float y2) {
        touch(m.mainLayout, MotionEvent.ACTION_DOWN, x1, y1);
        touch(m.mainLayout, MotionEvent.ACTION_MOVE, x2, y2);
        touch(m.mainLayout, MotionEvent.ACTION_UP, x2, y2);
    }

    /** Sends a touch with one pointer per x,y pair (ids 0, 1, ...) to the view. */
    static void touch(View view, int action, float... xy) {
        // Values come in x,y pairs; a trailing odd value is dropped by the integer division.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their indexes, so index 1 in a POINTER_DOWN or POINTER_UP action
            // refers to id 1.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times are 0, with no meta or button state, a precision of 1 on both axes,
        // device 0, no edge flags and no flags.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
    }

    @Test
    public void photoMaskedByGradientOverBackgroundAndGradientStrip() {
        MainActivity m = editor();
        // captureLayout renders the editor's layout into a bitmap so single pixels can be sampled.
        Bitmap shot = m.captureLayout(m.mainLayout);
        int w = shot.getWidth();
        int h = shot.getHeight();
        // The capture's corner pixel is expected to equal the background drawable's own pixel at
        // (1, 1), so the photo must not cover that corner.
        int background = BitmapFactory.decodeResource(m.getResources(), R.drawable.background_2).getPixel(1, 1);
        // With no gradient chosen, the photo covers both the centre and the point at a quarter of
        // the height.
        assertEquals(Color.RED, shot.getPixel(w / 2, h / 2));
        assertEquals(Color.RED, shot.getPixel(w / 2, h / 4));
        assertEquals(background, shot.getPixel(1, 1));

        m.findViewById(R.id.btn_gradient).performClick();
        assertEquals(View.VISIBLE, m.gradientGallery.getVisibility());
        // The strip holds exactly m.gradientIds, in order.
        assertEquals(Arrays.asList(m.gradientIds), items(m.gradientGallery));
        // gradient_7 is a horizontal band: the photo stays in the middle only.
        m.gradientGallery.performItemClick(null, 6, 6);
        shot = m.captureLayout(m.mainLayout);
        assertEquals(Color.RED, shot.getPixel(w / 2, h / 2));
        // The quarter-height point lies outside the band, so something other than the photo shows
        // there.
        assertNotEquals(Color.RED, shot.getPixel(w / 2, h / 4));
    }

    @Test
    public void backgroundStripAndDevicePhoto() throws Exception {
        MainActivity m = editor();
        m.findViewById(R.id.btn_gradient).performClick();
        // Choosing background after gradient swaps the strips: one becomes VISIBLE and the other
        // GONE.
        m.findViewById(R.id.btn_background).performClick();
        assertEquals(View.VISIBLE, m.imageGallery.getVisibility());
        assertEquals(View.GONE, m.gradientGallery.getVisibility());
        assertEquals(Arrays.asList(m.backgroundIds), items(m.imageGallery));
        // Position 38 of backgroundIds is expected to show background_41, compared pixel for
        // pixel.
        m.imageGallery.performItemClick(null, 38, 38);
        assertTrue(shown(m.backgroundImage).sameAs(BitmapFactory.decodeResource(m.getResources(), R.drawable.background_41)));

        m.findViewById(R.id.btn_bgImage).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(m).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // The pick is sent for a result with request code 1, so the result below is routed back by
        // that code.
        assertEquals(1, pick.requestCode);
        File photo = new File(m.getCacheDir(), "photo.jpg");
        // A wide 2500x100 picture, large enough to make the decode downsample.
        Bitmap big = Bitmap.createBitmap(2500, 100, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            big.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(m).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The picked stream is copied to tempFile byte for byte; the test compares lengths.
        assertEquals(photo.length(), m.tempFile.length());
        // Halved twice (sample size 4) until both sides are within 1200.
        assertEquals(625, shown(m.backgroundImage).getWidth());
        // 2500/2 = 1250 is still over 1200, and 2500/4 = 625 fits, so the height is 100/4 = 25.
        assertEquals(25, shown(m.backgroundImage).getHeight());
    }

    @Test
    public void effectStripSetsColourFilters() {
        MainActivity m = editor();
        m.findViewById(R.id.btn_effect).performClick();
        assertEquals(View.VISIBLE, m.backgroundGallery.getVisibility());
        // The effect strip has 19 entries, and each one shows the flower drawable.
        assertEquals(Collections.nCopies(19, R.drawable.flower), items(m.backgroundGallery));
        m.backgroundGallery.performItemClick(null, 1, 1);
        // Corner pixel of the background; effect 1 is expected to leave equal red, green and blue
        // (grey).
        int grey = m.captureLayout(m.mainLayout).getPixel(1, 1);
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        m.backgroundGallery.performItemClick(null, 2, 2);
        int sepia = m.captureLayout(m.mainLayout).getPixel(1, 1);
        // Effect 2 is expected to give a warm tone, with red above green above blue.
        assertTrue(Color.red(sepia) > Color.green(sepia) && Color.green(sepia) > Color.blue(sepia));
    }

    @Test
    public void dragMovesAndTwoFingersZoomAndTurnBackground() {
        MainActivity m = editor();
        // A drag of (+30, -10) should move the background by the same amount, so the image origin
        // maps to (30, -10).
        drag(m, 100, 100, 130, 90);
        float[] origin = {0, 0};
        // mapPoints applies the translation; mapVectors below leaves it out, so scale and turn can
        // be read on their own.
        m.backgroundImage.getImageMatrix().mapPoints(origin);
        assertEquals(30, origin[0], 0.01);
        assertEquals(-10, origin[1], 0.01);

        // Fingers 100 px apart, then 150 px apart and turned by a quarter.
        touch(m.mainLayout, MotionEvent.ACTION_DOWN, 60, 20);
        // The second finger goes down at pointer index 1, 100 px to the right of the first.
        touch(m.mainLayout, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 60, 20, 160, 20);
        // The second finger moves to (60, 170): the distance is now 150 (scale 1.5) and its
        // direction has turned from +x to +y, so the unit x vector maps to (0, 1.5).
        touch(m.mainLayout, MotionEvent.ACTION_MOVE, 60, 20, 60, 170);
        float[] unit = {1, 0};
        m.backgroundImage.getImageMatrix().mapVectors(unit);
        assertEquals(0, unit[0], 0.01);
        assertEquals(1.5, unit[1], 0.01);

        // The second finger lifts and the first goes on dragging: zoom and turn stay.
        float[] before = {0, 0};
        // Origin recorded before the lift, to measure the one-finger move that follows.
        m.backgroundImage.getImageMatrix().mapPoints(before);
        touch(m.mainLayout, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 60, 20, 60, 170);
        // Only one pointer remains; moving it +10 in x should shift the origin by exactly 10, with
        // no jump, and the 1.5 scale and quarter turn should stay.
        touch(m.mainLayout, MotionEvent.ACTION_MOVE, 70, 20);
        float[] after = {0, 0};
        m.backgroundImage.getImageMatrix().mapPoints(after);
        assertEquals(before[0] + 10, after[0], 0.01);
        assertEquals(before[1], after[1], 0.01);
        unit = new float[]{1, 0};
        m.backgroundImage.getImageMatrix().mapVectors(unit);
        assertEquals(1.5, unit[1], 0.01);
    }

    @Test
    public void saveWritesJpegAndShareShowsIt() {
        MainActivity m = editor();
        // A sticker is added so the test can check that saving takes it out of edit mode.
        m.addSticker(m.stickerIds.get(0));
        // Ad counter before saving, to check that saving changes it.
        int ads = PrefsHelper.getInt(AdKeys.ADS);
        m.findViewById(R.id.save).performClick();
        assertFalse(m.selectedSticker.inEdit);

        File saved = new File(AppData.selectedImagePath);
        // The file is expected in "Double Exposure" under external storage, named as 8 digits, an
        // underscore, 6 digits and .jpg.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Double Exposure"), saved.getParentFile());
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decoding fills options.outMimeType, which shows the real format whatever the extension.
        Bitmap jpeg = BitmapFactory.decodeFile(saved.getPath(), options);
        assertEquals("image/jpeg", options.outMimeType);
        // The JPEG has the layout's own pixel size.
        assertEquals(m.mainLayout.getWidth(), jpeg.getWidth());
        assertEquals(m.mainLayout.getHeight(), jpeg.getHeight());
        List<Intent> broadcasts = shadowOf(m.getApplication()).getBroadcastIntents();
        // The latest broadcast carries the saved file's Uri.
        assertEquals(Uri.fromFile(saved), broadcasts.get(broadcasts.size() - 1).getData());

        Intent next = shadowOf(m).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), next.getComponent().getClassName());
        // The share screen is built from the exact intent the editor started, and it must show the
        // saved picture pixel for pixel.
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, next).setup().get();
        assertTrue(shown((ImageView) share.findViewById(R.id.img)).sameAs(jpeg));
        assertTrue(m.isFinishing());
        assertNotEquals(ads, PrefsHelper.getInt(AdKeys.ADS));
    }

    @Test
    public void failedSaveStaysInEditor() throws Exception {
        MainActivity m = editor();
        // Storage that is a plain file: the picture can't be written.
        File storage = new File(m.getCacheDir(), "storage");
        // A regular file where the storage directory should be, so the folder inside it can't be
        // made.
        storage.createNewFile();
        ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
        m.findViewById(R.id.save).performClick();
        assertEquals("save failed", ShadowToast.getTextOfLatestToast());
        // On failure there is a toast, nothing is started and the editor stays open.
        assertNull(shadowOf(m).getNextStartedActivity());
        assertFalse(m.isFinishing());
    }

    @Test
    public void backAsksBeforeLeaving() {
        MainActivity m = editor();
        // Back with unsaved work shows a confirmation dialog instead of leaving at once.
        m.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are You Sure You Want to Exit Without Saving? ", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the dialog's dismissal and any posted work run before checking.
        idle();
        assertFalse(m.isFinishing());
        // The toolbar back button shows the same dialog; its positive button finishes the editor.
        m.findViewById(R.id.ic_back).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(m.isFinishing());
    }
}
