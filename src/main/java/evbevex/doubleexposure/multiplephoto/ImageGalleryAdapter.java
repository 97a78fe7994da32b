package evbevex.doubleexposure.multiplephoto;

import java.util.Arrays;

import evbevex.doubleexposure.multiplephoto.Activity.MainActivity;

/**
 * The background strip: exactly the editor's backgroundIds, in order.
 */
public class ImageGalleryAdapter extends BackgroundAdapter {
    public ImageGalleryAdapter(MainActivity activity) {
        super(activity, Arrays.asList(activity.backgroundIds));
    }
}
