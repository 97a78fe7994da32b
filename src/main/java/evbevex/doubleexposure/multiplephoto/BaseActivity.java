package evbevex.doubleexposure.multiplephoto;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of the screens that open and close the app. The launcher screen extends it, so the shared
 * preferences that the ad rotation reads are set up before any screen reads them.
 */
public class BaseActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrefsHelper.init(this);
    }
}
