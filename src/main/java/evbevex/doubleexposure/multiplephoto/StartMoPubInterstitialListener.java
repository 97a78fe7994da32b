package evbevex.doubleexposure.multiplephoto;

import com.mopub.mobileads.MoPubInterstitial;

import evbevex.doubleexposure.multiplephoto.Activity.StartActivity;

/**
 * StartActivity's MoPub interstitial listener: a closed ad is loaded again and the action that
 * waited for it is carried out.
 */
public class StartMoPubInterstitialListener extends MoPubInterstitialListener {
    public StartMoPubInterstitialListener(StartActivity activity) {
        super(activity);
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        super.onInterstitialDismissed(interstitial);
        StartAdMobInterstitialListener.runNextAction((StartActivity) activity);
    }
}
