package evbevex.doubleexposure.multiplephoto;

import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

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
        // A banner that loads again is already in the slot: it is taken out before it is added.
        layout.removeView(activity.fbBanner);
        layout.addView(activity.fbBanner);
    }

    @Override
    public void onError(Ad ad, AdError adError) {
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
        activity.adMobBanner.loadAd(builder.build());
        activity.adMobBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // A banner that loads again is already in the slot: it is taken out before it is added.
                layout.removeView(activity.adMobBanner);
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
