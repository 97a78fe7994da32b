package evbevex.doubleexposure.multiplephoto;

import com.google.android.gms.ads.AdListener;

import evbevex.doubleexposure.multiplephoto.Activity.MainActivity;

/**
 * MainActivity's AdMob interstitial listener: a closed ad is loaded again, since a shown one can't be shown
 * twice.
 */
public class InterstitialAdCallback extends AdListener {
    public final MainActivity activity;

    public InterstitialAdCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.initInterstitialRequest();
    }
}
