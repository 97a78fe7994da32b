// Stand-in for the Google Mobile Ads SDK's interstitial: no ad server exists here, so nothing is
// ever loaded and every load answers "no fill".
package evbevex.doubleexposure.multiplephoto;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AdMobInterstitialManager {
    public final Delegate delegate = new Delegate();
    private AdListenerAdapter listener;

    public AdMobInterstitialManager(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListenerAdapter listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return false;
    }

    public class Delegate {
        public void loadAd(AdRequest.Params request) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onAdFailedToLoad(AdListenerAdapter.NO_FILL);
                    }
                }
            });
        }

        public void show() {
        }
    }
}
