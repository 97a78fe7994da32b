package evbevex.doubleexposure.multiplephoto;

import evbevex.doubleexposure.multiplephoto.Activity.SplashActivity;

/**
 * SplashActivity's MoPub interstitial listener.
 */
public class InterstitialAdListener2 extends MoPubInterstitialListener {
    public InterstitialAdListener2(SplashActivity activity) {
        super(activity);
    }
}
