// Stand-in for the Google Mobile Ads SDK's listener wrapper: no ad server exists here.
package evbevex.doubleexposure.multiplephoto;

import com.google.android.gms.ads.AdListener;

public class AdListenerCallback {
    private final AdListener listener;

    public AdListenerCallback(AdListener listener) {
        this.listener = listener;
    }

    public void onAdFailedToLoad(int errorCode) {
        listener.onAdFailedToLoad(errorCode);
    }
}
