package evbevex.doubleexposure.multiplephoto;

import java.util.Arrays;

import evbevex.doubleexposure.multiplephoto.Activity.MainActivity;

/**
 * The gradient strip: exactly the editor's gradientIds, in order.
 */
public class GradientAdapter extends BackgroundAdapter {
    public GradientAdapter(MainActivity activity) {
        super(activity, Arrays.asList(activity.gradientIds));
    }
}
