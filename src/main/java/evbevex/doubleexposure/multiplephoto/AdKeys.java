package evbevex.doubleexposure.multiplephoto;

/**
 * Keys of the values kept in the app's shared preferences.
 */
public class AdKeys {
    // Which interstitial network comes next: 1 is AdMob, anything else Facebook.
    public static final String ADS = "ADS";
}
