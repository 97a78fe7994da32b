/*
 * Displays the exit layout, starts the pulse animation on the heart image and, 1500 ms later,
 * closes the activities of the task through a Handler bound to the current thread's looper.
 */
package evbevex.doubleexposure.multiplephoto.Activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import evbevex.doubleexposure.multiplephoto.BaseActivity;
import evbevex.doubleexposure.multiplephoto.R;

public class ExitActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        final ImageView imageView = findViewById(R.id.iv_Heart);

        final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.pulse);
        imageView.startAnimation(animation);

        // Close the whole task shortly after the animation starts
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                // finishAffinity also closes the activities below this one in the task that share
                // its affinity.
                finishAffinity();

            }
        }, 1500);
    }
}
