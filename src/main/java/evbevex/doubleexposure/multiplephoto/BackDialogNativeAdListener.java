package evbevex.doubleexposure.multiplephoto;

import evbevex.doubleexposure.multiplephoto.Activity.StartActivity;

/**
 * Keeps the exit dialog's native ad on StartActivity once it has loaded.
 */
public class BackDialogNativeAdListener implements NativeAdItem.OnLoadedListener {
    public final StartActivity activity;

    public BackDialogNativeAdListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAdItem nativeAd) {
        activity.nativeAd = nativeAd;
    }
}
