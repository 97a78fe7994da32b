package evbevex.doubleexposure.multiplephoto.Activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * The AdMob banner fallback listener. It shows or hides the layout held by the
 * StartBannerListener that created it.
 */
public class StartBannerAdListener extends AdListener {

    public final StartBannerListener listener;

    public StartBannerAdListener(StartBannerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // Hiding the layout removes its space when no banner is available.
        listener.layout.setVisibility(View.GONE);
    }

    @Override
    public void onAdLoaded() {
        // A banner that loads again is already in the slot: it is taken out before it is added.
        listener.layout.removeView(listener.activity.adMobBanner);
        listener.layout.addView(listener.activity.adMobBanner);
        listener.layout.setVisibility(View.VISIBLE);

    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdOpened() {
    }
}
