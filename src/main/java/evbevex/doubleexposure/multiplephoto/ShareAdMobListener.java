package evbevex.doubleexposure.multiplephoto;

import com.google.android.gms.ads.AdListener;

import evbevex.doubleexposure.multiplephoto.Activity.ShareActivity;

/**
 * ShareActivity's AdMob interstitial listener: a closed ad is loaded again, since a shown one can't be shown
 * twice.
 */
public class ShareAdMobListener extends AdListener {
    public final ShareActivity activity;

    public ShareAdMobListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.setupInterstitial();
    }
}
