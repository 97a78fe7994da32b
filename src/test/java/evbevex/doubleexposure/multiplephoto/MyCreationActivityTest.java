/*
 * Checks the creations gallery, which lists pictures from the "Double Exposure" folder in external
 * storage on a grid. The screen is reached the way the program reaches it, from the start screen's
 * creations button. The tests cover which files are listed and their order, the read-permission
 * request with code 5 and the answers to it, the placeholder shown for an empty folder, and taps
 * that open the share screen and raise the ad counter. The helpers write files into that folder
 * before the screen is built.
 */
package evbevex.doubleexposure.multiplephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import evbevex.doubleexposure.multiplephoto.Activity.MyCreationActivity;
import evbevex.doubleexposure.multiplephoto.Activity.ShareActivity;
import evbevex.doubleexposure.multiplephoto.Activity.StartActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCreationActivityTest {
    static File file(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), "Double Exposure");
        // mkdirs is repeated on every call and does nothing once the folder exists; no file is
        // created here.
        dir.mkdirs();
        return new File(dir, name);
    }

    static void bytes(String name, int size) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file(name))) {
            // Writes size zero bytes, for size checks only.
            out.write(new byte[size]);
        }
    }

    // A solid blue 2400x1200 picture, as the editor's save would leave one.
    static String picture(String name, Bitmap.CompressFormat format) throws IOException {
        // Large enough that the compressed file is well over 1 KB in either format.
        Bitmap bitmap = Bitmap.createBitmap(2400, 1200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        File file = file(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return file.getPath();
    }

    // Start screen, then btn_creation, as the program goes there.
    static ActivityController<MyCreationActivity> creationsFromStart() {
        // Resets the static AppData values the click and share paths use, so values from an
        // earlier test don't carry over.
        AppData.clickCount = 0;
        AppData.selectedImagePath = null;
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        start.findViewById(R.id.btn_creation).performClick();
        // Builds the creations screen from the exact intent the start screen fired.
        return Robolectric.buildActivity(MyCreationActivity.class, shadowOf(start).getNextStartedActivity()).setup();
    }

    static MyCreationActivity openCreations() {
        // The permission is granted before the screen is created, so it lists pictures at once
        // without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        return creationsFromStart().get();
    }

    static View cell(MyCreationActivity creations, int position) {
        GridView grid = creations.findViewById(R.id.lstList);
        // A null convertView makes the adapter build a new cell.
        return grid.getAdapter().getView(position, null, grid);
    }

    @Test
    public void listsPicturesOverOneKbInDescendingOrderAndBackCloses() throws IOException {
        String jpg = picture("20240101_000000.jpg", Bitmap.CompressFormat.JPEG);
        String png = picture("20240102_000000.png", Bitmap.CompressFormat.PNG);
        // Exactly 1024 bytes is expected to be left out, as is the .txt file despite its 4096
        // bytes.
        bytes("20240103_000000.jpg", 1024);
        bytes("20240104_000000.txt", 4096);
        MyCreationActivity creations = openCreations();

        GridView grid = creations.findViewById(R.id.lstList);
        ListAdapter adapter = grid.getAdapter();
        // Only the two pictures remain; the png, whose name sorts after the jpg's, comes first.
        assertEquals(2, adapter.getCount());
        assertEquals(png, adapter.getItem(0));
        assertEquals(jpg, adapter.getItem(1));
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, creations.findViewById(R.id.novideoimg).getVisibility());
        // The listed cell is expected to have its picture loaded into an ImageView.
        assertNotNull(((ImageView) cell(creations, 1)).getDrawable());

        creations.findViewById(R.id.back).performClick();
        assertTrue(creations.isFinishing());
    }

    @Test
    public void grantListsPicturesAndDenialWithoutDialogStopsAsking() throws IOException {
        String jpg = picture("a.jpg", Bitmap.CompressFormat.JPEG);
        String[] read = {Manifest.permission.READ_EXTERNAL_STORAGE};
        ActivityController<MyCreationActivity> creations = creationsFromStart();
        // Without the permission, creating the screen asks for it with request code 5.
        assertEquals(5, shadowOf(creations.get()).getLastRequestedPermission().requestCode);
        // Clears earlier starts, so the null check below only sees what the denial starts.
        shadowOf(creations.get()).clearNextStartedActivities();
        // -1 is PackageManager.PERMISSION_DENIED; the denial is expected to start nothing for a
        // result.
        StartActivityTest.answer(creations.get(), 5, read, -1);
        assertNull(shadowOf(creations.get()).getNextStartedActivityForResult());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(read);
        // 0 is PERMISSION_GRANTED; after the looper runs, the grid shows the picture.
        StartActivityTest.answer(creations.get(), 5, read, 0);
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = creations.get().findViewById(R.id.lstList);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(jpg, grid.getAdapter().getItem(0));
    }

    @Test
    public void emptyFolderShowsNoCreationsPicture() {
        // Only makes the empty folder; no file named "x" is written.
        file("x");
        MyCreationActivity creations = openCreations();
        assertEquals(View.VISIBLE, creations.findViewById(R.id.novideoimg).getVisibility());
        assertEquals(View.GONE, creations.findViewById(R.id.lstList).getVisibility());
    }

    @Test
    public void tapOpensShareOnThatPictureAndEverySecondTapRunsRotation() throws IOException {
        String path = picture("a.jpg", Bitmap.CompressFormat.JPEG);
        MyCreationActivity creations = openCreations();
        View cell = cell(creations, 0);

        // The first tap opens share on that path and raises the counter to 1; the second tap
        // raises it to 2.
        cell.performClick();
        Intent share = shadowOf(creations).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(path, AppData.selectedImagePath);
        assertEquals(1, PrefsHelper.getInt(AdKeys.ADS));
        cell.performClick();
        assertEquals(2, PrefsHelper.getInt(AdKeys.ADS));
    }
}
