// Stand-in for the Google Mobile Ads SDK's native ad loader: no ad server exists here.
package evbevex.doubleexposure.multiplephoto;

import android.content.Context;

public class NativeAdLoader {
    private final AdLoaderClient client;

    public NativeAdLoader(Context context, AdLoaderClient client) {
        this.client = client;
    }

    public void loadAd(AdRequest request) {
        client.loadAd(request);
    }
}
