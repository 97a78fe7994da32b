package evbevex.doubleexposure.multiplephoto;

import com.google.android.gms.ads.AdListener;

import evbevex.doubleexposure.multiplephoto.Activity.SplashActivity;

/**
 * SplashActivity's AdMob interstitial listener: a closed ad is loaded again, since a shown one can't be shown
 * twice.
 */
public class InterstitialLoadListener extends AdListener {
    public final SplashActivity activity;

    public InterstitialLoadListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadInterstitial();
    }
}
