/*
 * Follows a picked photo from the start screen's result with request code 6, through the decode,
 * to CropActivity, and from its done button on to MainActivity. Generated JPEGs with a chosen EXIF
 * orientation live in a TemporaryFolder. The Photos provider serves either a "_data" path or only
 * a file stream, so both content-Uri routes are covered. AsyncTask work runs inline and the looper
 * is idled, so the decode has finished before anything is checked.
 */
package evbevex.doubleexposure.multiplephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import evbevex.doubleexposure.multiplephoto.Activity.CropActivity;
import evbevex.doubleexposure.multiplephoto.Activity.MainActivity;
import evbevex.doubleexposure.multiplephoto.Activity.StartActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoPathTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Public and static so Robolectric can create it from its class; the static fields are set by
     * each test before the provider is built.
     */
    public static class Photos extends ContentProvider {
        // The "_data" column's value, or null for a provider that has no such column.
        static String path;
        /**
         * Path of the file that openFile serves when path is null.
         */
        static String file;

        @Override
        public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            // The single column's name depends on path, so the code under test sees either a _data
            // column or only a display name.
            MatrixCursor cursor = new MatrixCursor(new String[]{path == null ? "_display_name" : "_data"});
            cursor.addRow(new Object[]{path == null ? "photo.jpg" : path});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the file read-only, so the photo can only be read through the stream.
            return ParcelFileDescriptor.open(new File(file), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        /**
         * The remaining overrides are inert; the path under test only needs query and openFile.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    // A JPEG, red in its top half and blue below, with the given EXIF orientation.
    String jpeg(int width, int height, int orientation) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Canvas canvas = new Canvas(bitmap);
        // Blue is filled first, then the clip limits the red fill to the top half, so a turn can
        // be read from where red lands.
        canvas.clipRect(0, 0, width, height / 2);
        canvas.drawColor(Color.RED);
        // A new empty file with a unique name, removed when the test ends.
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The orientation tag is written after compressing; the pixels stay upright, so any turn
        // must come from the decoder reading the tag.
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file.getPath();
    }

    // Picks the photo on the start screen and returns the screen the decode opened.
    Intent pick(Uri uri) {
        // Runs AsyncTask work on the calling thread, so the decode finishes synchronously; this
        // must be set before the activity is built.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Request code 6 is the pick result the start screen decodes.
        start.onActivityResult(6, Activity.RESULT_OK, new Intent().setData(uri));
        // Runs posted work, including the start of CropActivity.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    static boolean near(int colour, int expected) {
        // A tolerance of 40 per channel absorbs JPEG colour error.
        return Math.abs(Color.red(colour) - Color.red(expected)) < 40
                && Math.abs(Color.green(colour) - Color.green(expected)) < 40
                && Math.abs(Color.blue(colour) - Color.blue(expected)) < 40;
    }

    @Test
    public void fileUriIsFittedAndTurnedByExif() throws Exception {
        // 3000x4000 scaled by 0.48 is 1440x1920; EXIF orientation 6 turns it a quarter clockwise,
        // to 1920x1440.
        pick(Uri.fromFile(new File(jpeg(3000, 4000, 6))));
        Bitmap bitmap = StartActivity.decodedBitmap;
        assertEquals(1920, bitmap.getWidth());
        assertEquals(1440, bitmap.getHeight());
        // Turned 90 degrees clockwise: the red top is now on the right.
        assertTrue(near(bitmap.getPixel(1900, 720), Color.RED));
        // The left edge is expected to show the blue half.
        assertTrue(near(bitmap.getPixel(20, 720), Color.BLUE));
    }

    @Test
    public void contentUriIsReadThroughData() throws Exception {
        // With path set, the provider reports the file's path in _data, and the decode reads from
        // that path.
        Photos.path = jpeg(1000, 3000, 1);
        // Registers the provider under the authority "photos.test" used in the Uri.
        Robolectric.buildContentProvider(Photos.class).create("photos.test");
        pick(Uri.parse("content://photos.test/1"));
        // 1000x3000 is expected as 682x2048: the height becomes 2048 and 1000*2048/3000 = 682.67,
        // truncated.
        assertEquals(682, StartActivity.decodedBitmap.getWidth());
        assertEquals(2048, StartActivity.decodedBitmap.getHeight());
    }

    @Test
    public void contentUriWithoutDataIsReadThroughStream() throws Exception {
        Photos.path = null;
        // With path null, only a display name is reported, so the photo must come through
        // openFile; EXIF 8 is a quarter turn counter-clockwise.
        Photos.file = jpeg(3000, 1000, 8);
        Robolectric.buildContentProvider(Photos.class).create("photos.test");
        pick(Uri.parse("content://photos.test/2"));
        // Fitted to 1440x480, then turned by a quarter.
        assertEquals(480, StartActivity.decodedBitmap.getWidth());
        assertEquals(1440, StartActivity.decodedBitmap.getHeight());
    }

    MainActivity done(CropActivity crop) {
        // Done starts MainActivity, which is then built from that intent.
        crop.findViewById(R.id.iv_done).performClick();
        Intent next = shadowOf(crop).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    void touch(CropActivity.CropImageView view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event in view coordinates with no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void markedRectangleIsCroppedInBitmapPixels() throws Exception {
        CropActivity crop = Robolectric.buildActivity(CropActivity.class,
                pick(Uri.fromFile(new File(jpeg(400, 300, 1))))).setup().get();
        CropActivity.CropImageView view = crop.cropImageView;
        float[] m = new float[9];
        // The image matrix maps bitmap pixels into the view's content area, so padding is added to
        // its translation to get view coordinates.
        view.getImageMatrix().getValues(m);
        float s = m[Matrix.MSCALE_X];
        float x = view.getPaddingLeft() + m[Matrix.MTRANS_X];
        float y = view.getPaddingTop() + m[Matrix.MTRANS_Y];
        // The drag runs from bitmap point (250, 200) to (50, 100); the marked rectangle spans
        // 50..250 by 100..200 whichever way it is dragged, giving 200x100.
        touch(view, MotionEvent.ACTION_DOWN, x + 250 * s, y + 200 * s);
        touch(view, MotionEvent.ACTION_MOVE, x + 100 * s, y + 150 * s);
        touch(view, MotionEvent.ACTION_UP, x + 50 * s, y + 100 * s);

        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        // Bitmap point (50, 180) lies on the rectangle's left edge, which is expected to be drawn
        // in yellow.
        assertTrue(near(screen.getPixel((int) (x + 50 * s), (int) (y + 180 * s)), Color.YELLOW));

        MainActivity main = done(crop);
        // The editor receives only the marked 200x100 pixels.
        assertEquals(200, main.baseBitmap.getWidth());
        assertEquals(100, main.baseBitmap.getHeight());
    }

    @Test
    public void doneWithNothingMarkedKeepsWholePicture() throws Exception {
        MainActivity main = done(Robolectric.buildActivity(CropActivity.class,
                pick(Uri.fromFile(new File(jpeg(400, 300, 1))))).setup().get());
        // With nothing marked, the editor gets the whole 400x300 picture.
        assertEquals(400, main.baseBitmap.getWidth());
        assertEquals(300, main.baseBitmap.getHeight());
    }

    @Test
    public void doneWithEmptyAreaMarkedKeepsWholePicture() throws Exception {
        CropActivity crop = Robolectric.buildActivity(CropActivity.class,
                pick(Uri.fromFile(new File(jpeg(400, 300, 1))))).setup().get();
        // A straight down drag marks an area of no width.
        touch(crop.cropImageView, MotionEvent.ACTION_DOWN, 150, 100);
        // x stays at 150, so the width is 0; done still passes the full 400-wide picture.
        touch(crop.cropImageView, MotionEvent.ACTION_UP, 150, 200);
        assertEquals(400, done(crop).baseBitmap.getWidth());
    }
}
