package evbevex.doubleexposure.multiplephoto;

import android.app.Activity;
import android.util.Log;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * A screen's MoPub interstitial listener: a closed ad is loaded again, since a shown one can't be
 * shown twice.
 */
public class MoPubInterstitialListener implements MoPubInterstitial.InterstitialAdListener {
    public final Activity activity;

    public MoPubInterstitialListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        Log.e("mopub_err", String.valueOf(errorCode));
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        interstitial.load();
    }
}
