// Stand-in for the Google Mobile Ads SDK's native ad callback: no ad server exists here, so it is
// never called.
package evbevex.doubleexposure.multiplephoto;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAdLoadedCallback {
    public final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

    public NativeAdLoadedCallback(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
        this.listener = listener;
    }
}
