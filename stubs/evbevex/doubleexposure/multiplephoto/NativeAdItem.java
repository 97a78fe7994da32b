// Stand-in for the Google Mobile Ads SDK's native ad: no ad server exists here, so none is ever
// made.
package evbevex.doubleexposure.multiplephoto;

public class NativeAdItem {
    public interface OnLoadedListener {
        void onNativeAdLoaded(NativeAdItem nativeAd);
    }
}
