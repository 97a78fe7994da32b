package evbevex.doubleexposure.multiplephoto;

import com.google.android.gms.ads.AdListener;

import evbevex.doubleexposure.multiplephoto.Activity.MyCreationActivity;

/**
 * MyCreationActivity's AdMob interstitial listener: a closed ad is loaded again, since a shown one can't be shown
 * twice.
 */
public class AdMobInterstitialListener extends AdListener {
    public final MyCreationActivity activity;

    public AdMobInterstitialListener(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.setupInterstitial();
    }
}
