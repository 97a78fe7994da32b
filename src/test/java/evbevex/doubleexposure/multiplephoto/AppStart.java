/*
 * Finds the launcher activity through the package manager instead of naming a class, so it follows
 * whatever the manifest declares, then captures that activity's laid-out decor view as a PNG.
 */
package evbevex.doubleexposure.multiplephoto;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, not a test: does the host's part under Robolectric. It resolves the manifest's
 * launcher, runs it through its lifecycle and draws its window into target/start.png.
 * Run by: mvn -B test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this application's own activities.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first match; it throws IndexOutOfBoundsException if the manifest declares no
        // launcher activity.
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // Makes the intent explicit, so the activity receives it as it would on a real launch.
        launcher.setClassName(app, info.activityInfo.name);
        // asSubclass throws ClassCastException if the named class isn't an Activity.
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup() runs the activity through create, start, resume and visible, so its window has
        // been laid out and has a size.
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();

        View window = activity.getWindow().getDecorView();
        // createBitmap throws if the decor view has zero width or height, that is, if layout never
        // ran.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the whole view tree; native graphics mode makes these real pixels.
        window.draw(new Canvas(screen));
        File png = new File("target/start.png");
        // The path is relative to the working directory, so the target directory must already
        // exist or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started: " + activity.getClass().getName());
        System.out.println("Screen: " + png.getAbsolutePath());
    }
}
