// Stand-in for the Google Mobile Ads SDK's native ad: no ad server exists here, so none is ever
// made.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd);
    }
}
