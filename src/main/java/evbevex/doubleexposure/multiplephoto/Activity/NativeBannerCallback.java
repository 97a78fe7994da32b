package evbevex.doubleexposure.multiplephoto.Activity;

import android.view.View;

import evbevex.doubleexposure.multiplephoto.AdListenerAdapter;

/**
 * Listener for the AdMob banner that NativeBannerListener creates on failure. Showing adds that
 * banner to the layout; hiding collapses the layout.
 */
public class NativeBannerCallback extends AdListenerAdapter {
    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdShown() {
        this.listener.layout.addView(this.listener.shareActivity.adMobBanner);
        this.listener.layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdHidden(int i) {
        this.listener.layout.setVisibility(View.GONE);
    }

    @Override
    public void onAdLeftApp() {

    }

    @Override
    public void onAdExpired() {

    }

    public NativeBannerCallback(NativeBannerListener nativeBannerListener) {
        this.listener = nativeBannerListener;
    }

    public final NativeBannerListener listener;
}
