/*
 * Listens to the fallback AdMob banner that NativeBannerListener creates for ShareActivity. It
 * shows the ad slot when that banner loads and hides the slot on failure, reaching both the
 * activity and the slot only through the listener it is given.
 */
package evbevex.doubleexposure.multiplephoto.Activity;

import android.view.View;

import com.google.android.gms.ads.AdListener;

public class NativeBannerCallback extends AdListener {
    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdLoaded() {
        // A banner that loads again is already in the slot: it is taken out before it is added.
        this.listener.layout.removeView(this.listener.shareActivity.adMobBanner);
        this.listener.layout.addView(this.listener.shareActivity.adMobBanner);
        this.listener.layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // Hiding the slot keeps an empty ad area off the share screen.
        this.listener.layout.setVisibility(View.GONE);
    }

    @Override
    public void onAdLeftApplication() {

    }

    @Override
    public void onAdOpened() {

    }

    public NativeBannerCallback(NativeBannerListener nativeBannerListener) {
        this.listener = nativeBannerListener;
    }

    public final NativeBannerListener listener;
}
