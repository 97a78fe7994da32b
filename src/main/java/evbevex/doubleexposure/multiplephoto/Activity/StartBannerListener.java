package evbevex.doubleexposure.multiplephoto.Activity;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import evbevex.doubleexposure.multiplephoto.R;

/**
 * Handles the Facebook banner and places it in the given layout. On error, it switches to an AdMob
 * banner in the same layout.
 */
public class StartBannerListener implements NativeAdListener {

    public final StartActivity activity;
    public final LinearLayout layout;

    public StartBannerListener(StartActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The layout only becomes visible once there is a banner to place in it.
        layout.setVisibility(View.VISIBLE);
        // A banner that loads again is already in the slot: it is taken out before it is added.
        layout.removeView(activity.fbBanner);
        layout.addView(activity.fbBanner);
    }

    // Falls back to an AdMob banner when the Facebook banner fails
    @Override
    public void onError(Ad ad, AdError adError) {
        // The AdMob banner is stored on the activity so StartBannerAdListener can add it to the layout
        // when it loads.
        // A later error replaces the fallback banner, so the one before it is destroyed.
        if (activity.adMobBanner != null) {
            activity.adMobBanner.destroy();
        }
        activity.adMobBanner = new AdView(activity);
        activity.adMobBanner.setAdSize(AdSize.BANNER);
        activity.adMobBanner.setAdUnitId(activity.getString(R.string.admob_banner));
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.params.addTestDevice(activity.getString(R.string.Realme));
        builder.params.addTestDevice(activity.getString(R.string.SamsungTest));
        builder.params.addTestDevice(activity.getString(R.string.HonorTest));
        builder.params.addTestDevice(activity.getString(R.string.HonorTest));
        AdRequest adRequest = builder.build();
        activity.adMobBanner.loadAd(adRequest);
        activity.adMobBanner.setAdListener(new StartBannerAdListener(this));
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
