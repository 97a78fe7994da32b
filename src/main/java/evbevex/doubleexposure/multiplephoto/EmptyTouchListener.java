package evbevex.doubleexposure.multiplephoto;

import android.view.MotionEvent;
import android.view.View;

/**
 * Takes no touch, so it passes on to the views below.
 */
public class EmptyTouchListener implements View.OnTouchListener {
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return false;
    }
}
