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
 * Listener for ShareActivity's Facebook banner. A successful load shows that banner in the layout;
 * an error builds an AdMob banner to fill the same layout.
 */
public class NativeBannerListener implements NativeAdListener {


    @Override
    public void onLoggingImpression(Ad ad) {

    }

    // Falls back to an AdMob banner when the Facebook banner fails.
    @Override
    public void onError(Ad ad, AdError adError) {
        // Each error creates a new AdView and replaces the activity's field. The one
        // before it is destroyed here, the last one by ShareActivity.onDestroy.
        if (this.shareActivity.adMobBanner != null) {
            this.shareActivity.adMobBanner.destroy();
        }
        this.shareActivity.adMobBanner = new AdView(this.shareActivity);
        this.shareActivity.adMobBanner.setAdSize(AdSize.BANNER);
        this.shareActivity.adMobBanner.setAdUnitId(this.shareActivity.getString(R.string.admob_banner));
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.params.addTestDevice(this.shareActivity.getString(R.string.Realme));
        adRequestBuilder.params.addTestDevice(this.shareActivity.getString(R.string.SamsungTest));
        adRequestBuilder.params.addTestDevice(this.shareActivity.getString(R.string.HonorTest));
        adRequestBuilder.params.addTestDevice(this.shareActivity.getString(R.string.HonorTest));
        AdRequest request = adRequestBuilder.build();
        this.shareActivity.adMobBanner.loadAd(request);
        // The callback holds this listener to reach both the layout and the new banner.
        this.shareActivity.adMobBanner.setAdListener(new NativeBannerCallback(this));
    }

    @Override
    public void onMediaDownloaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onAdLoaded(Ad ad) {
        // The layout is made visible before the Facebook banner is added to it.
        this.layout.setVisibility(View.VISIBLE);
        // A banner that loads again is already in the slot: it is taken out before it is added.
        this.layout.removeView(this.shareActivity.fbBanner);
        this.layout.addView(this.shareActivity.fbBanner);
    }

    /**
     * Both references are kept for the listener's lifetime and are used by the fallback callback.
     */
    public NativeBannerListener(ShareActivity sharedActivity, LinearLayout layout) {
        this.shareActivity = sharedActivity;
        this.layout = layout;
    }

    public final LinearLayout layout;
    public final ShareActivity shareActivity;
}
