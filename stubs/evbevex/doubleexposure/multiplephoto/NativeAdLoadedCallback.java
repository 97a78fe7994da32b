// Stand-in for the Google Mobile Ads SDK's native ad callback: no ad server exists here, so it is
// never called.
package evbevex.doubleexposure.multiplephoto;

public class NativeAdLoadedCallback {
    public final NativeAdItem.OnLoadedListener listener;

    public NativeAdLoadedCallback(NativeAdItem.OnLoadedListener listener) {
        this.listener = listener;
    }
}
