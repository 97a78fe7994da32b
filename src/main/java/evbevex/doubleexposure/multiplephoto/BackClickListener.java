/*
 * A click listener that finishes whichever activity was passed to its constructor, whatever view
 * it is set on.
 */
package evbevex.doubleexposure.multiplephoto;

import android.app.Activity;
import android.view.View;

/**
 * Closes the screen it was given.
 */
public class BackClickListener implements View.OnClickListener {
    public final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
