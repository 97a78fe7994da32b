package evbevex.doubleexposure.multiplephoto;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.ColorMatrixColorFilter;
import android.preference.PreferenceManager;
import android.widget.ImageView;

/**
 * The app's shared preferences and the sepia effect.
 */
public class PrefsHelper {
    public static SharedPreferences preferences;

    /**
     * Called by BaseActivity, so the preferences are there before any screen reads them.
     */
    public static void init(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    /**
     * The effects strip's position 2: a sepia tone.
     */
    public static void applyEffect(ImageView imageView) {
        imageView.setColorFilter(new ColorMatrixColorFilter(new float[]{0.393F, 0.769F, 0.189F, 0.0F, 0.0F, 0.349F, 0.686F, 0.168F, 0.0F, 0.0F, 0.272F, 0.534F, 0.131F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F}));
    }
}
