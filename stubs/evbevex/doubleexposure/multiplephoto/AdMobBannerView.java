// Stand-in for the Google Mobile Ads SDK's banner: no ad server exists here, so it is a plain
// empty View and every load answers "no fill".
package evbevex.doubleexposure.multiplephoto;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdMobBannerView extends View {
    private AdListenerAdapter listener;

    public AdMobBannerView(Context context) {
        super(context);
    }

    public void setAdSize(AdSizes adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListenerAdapter listener) {
        this.listener = listener;
    }

    /**
     * Posted, so the listener that the app sets right after this call hears the answer.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdListenerAdapter.NO_FILL);
                }
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
    }
}
