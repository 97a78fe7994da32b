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
 * Facebook banner listener for the layad slot. On success it inserts the Facebook banner view, and
 * on error it switches to an AdMob banner.
 */
public class BannerAdListener implements NativeAdListener {
    public final MainActivity activity;
    public final LinearLayout layout;

    public BannerAdListener(MainActivity activity, LinearLayout layout) {
        this.activity = activity;
        this.layout = layout;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        layout.setVisibility(View.VISIBLE);
        // The slot is made visible before the banner view is added to it.
        // A banner that loads again is already in the slot: it is taken out before it is added.
        layout.removeView(activity.bannerAd);
        layout.addView(activity.bannerAd);
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    // Falls back to an AdMob banner when the Facebook banner fails.
    @Override
    public void onError(Ad ad, AdError adError) {
        // Stored on the activity so that onDestroy can destroy it and BannerAdCallbacks can add it
        // to the layout.
        // A later error replaces the fallback banner, so the one before it is destroyed.
        if (activity.adMobBanner != null) {
            activity.adMobBanner.destroy();
        }
        activity.adMobBanner = new AdView(activity);
        activity.adMobBanner.setAdSize(AdSize.BANNER);
        activity.adMobBanner.setAdUnitId(activity.getString(R.string.admob_banner));
        AdRequest adRequest;
        AdRequest.Builder adRequestbuilder = new AdRequest.Builder();
        adRequestbuilder.params.addTestDevice(activity.getString(R.string.Realme));
        adRequestbuilder.params.addTestDevice(activity.getString(R.string.SamsungTest));
        adRequestbuilder.params.addTestDevice(activity.getString(R.string.HonorTest));
        adRequestbuilder.params.addTestDevice(activity.getString(R.string.HonorTest));

        adRequest = adRequestbuilder.build();
        activity.adMobBanner.loadAd(adRequest);
        // BannerAdCallbacks reads the layout and the activity from this listener.
        activity.adMobBanner.setAdListener(new BannerAdCallbacks(this));
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
