/*
 * Inherits all its behaviour from MoPubInterstitialListener, so SplashActivity's dismissed
 * interstitial reloads and a failed load is only logged.
 */
package evbevex.doubleexposure.multiplephoto;

import evbevex.doubleexposure.multiplephoto.Activity.SplashActivity;

/**
 * SplashActivity's MoPub interstitial listener.
 */
public class SplashMoPubInterstitialListener extends MoPubInterstitialListener {
    public SplashMoPubInterstitialListener(SplashActivity activity) {
        super(activity);
    }
}
