package evbevex.doubleexposure.multiplephoto;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

import evbevex.doubleexposure.multiplephoto.Activity.MyCreationActivity;

/**
 * MyCreationActivity's Facebook banner listener for the layad slot. On error it switches to an
 * AdMob banner in the same slot, and hides the slot when that fails too.
 */
public class BannerAdListener implements NativeAdListener {
    public final MyCreationActivity activity;
    public final LinearLayout layout;

    public BannerAdListener(MyCreationActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        layout.setVisibility(View.VISIBLE);
        layout.addView(activity.fbBanner);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        activity.adMobBanner = new AdMobBannerView(activity);
        activity.adMobBanner.setAdSize(AdSizes.BANNER);
        activity.adMobBanner.setAdUnitId(activity.getString(R.string.admob_banner));
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.params.addTestDevice(String.valueOf(R.string.Realme));
        builder.params.addTestDevice(String.valueOf(R.string.SamsungTest));
        builder.params.addTestDevice(String.valueOf(R.string.HonorTest));
        activity.adMobBanner.loadAd(builder.build());
        activity.adMobBanner.setAdListener(new AdListenerAdapter() {
            @Override
            public void onAdLoaded() {
                layout.addView(activity.adMobBanner);
                layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                layout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
