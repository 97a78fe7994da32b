package evbevex.doubleexposure.multiplephoto;

import evbevex.doubleexposure.multiplephoto.Activity.MyCreationActivity;

/**
 * MyCreationActivity's AdMob interstitial listener: a closed ad is loaded again, since a shown one can't be shown
 * twice.
 */
public class AdMobInterstitialListener extends AdListenerAdapter {
    public final MyCreationActivity activity;

    public AdMobInterstitialListener(MyCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.setupInterstitial();
    }
}
