/*
 * Loads a picture file in two decodes: first only its size, then its pixels at a power-of-two
 * sample size chosen so neither side exceeds 1024. Calls run synchronously on the calling thread.
 */
package evbevex.doubleexposure.multiplephoto;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Decodes a picture file into an ImageView, halving it until both sides are within MAX_SIDE.
 */
public class ImageLoader {
    public static final int MAX_SIDE = 1024;
    public String path;

    public static ImageLoader with(Context context) {
        return new ImageLoader();
    }

    public ImageLoader load(String path) {
        this.path = path;
        return this;
    }

    public void into(ImageView imageView) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Example: a 3000 by 2000 picture is still 1500 by 1000 at a sample size of 2, which is
        // over the limit. At 4 it becomes 750 by 500, and the loop stops.
        while (options.outWidth / sampleSize > MAX_SIDE || options.outHeight / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        imageView.setImageBitmap(BitmapFactory.decodeFile(path, options));
    }
}
