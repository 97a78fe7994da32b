package evbevex.doubleexposure.multiplephoto;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

import evbevex.doubleexposure.multiplephoto.Activity.StartActivity;

/**
 * Keeps the exit dialog's native ad on StartActivity once it has loaded.
 */
public class BackDialogNativeAdListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final StartActivity activity;

    public BackDialogNativeAdListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
        activity.nativeAd = nativeAd;
    }
}
