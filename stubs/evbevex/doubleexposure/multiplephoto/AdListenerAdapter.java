// Stand-in for the Google Mobile Ads SDK's ad listener: no ad server exists here.
package evbevex.doubleexposure.multiplephoto;

/**
 * Callbacks of an AdMob banner, interstitial or native loader; each does nothing unless
 * overridden. The stand-ins only ever call onAdFailedToLoad with NO_FILL.
 */
public abstract class AdListenerAdapter {
    public static final int NO_FILL = 3;

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
