package evbevex.doubleexposure.multiplephoto.Activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Callbacks for the AdMob banner that is created after a Facebook banner error.
 */
public class BannerAdCallbacks extends AdListener {
    public final BannerAdListener listener;

    public BannerAdCallbacks(BannerAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdLoaded() {
        BannerAdListener bannerAdListener = this.listener;
        // Places the AdMob banner in the same slot the Facebook banner would have used.
        // A banner that loads again is already in the slot: it is taken out before it is added.
        bannerAdListener.layout.removeView(bannerAdListener.activity.adMobBanner);
        bannerAdListener.layout.addView(bannerAdListener.activity.adMobBanner);
        listener.layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Hides the slot so no empty space remains.
        listener.layout.setVisibility(View.GONE);
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdLeftApplication() {

    }
}
