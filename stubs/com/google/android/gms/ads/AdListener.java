// Stand-in for the Google Mobile Ads SDK's ad listener: no ad server exists here.
package com.google.android.gms.ads;

/**
 * Callbacks of an AdMob banner, interstitial or native loader; each does nothing unless
 * overridden. The stand-ins only ever call onAdFailedToLoad with
 * AdRequest.ERROR_CODE_NO_FILL.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
