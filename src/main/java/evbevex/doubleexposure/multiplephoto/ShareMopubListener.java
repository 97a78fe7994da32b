/*
 * Adds nothing to MoPubInterstitialListener: a dismissed ShareActivity interstitial is loaded
 * again, and failures are logged.
 */
package evbevex.doubleexposure.multiplephoto;

import evbevex.doubleexposure.multiplephoto.Activity.ShareActivity;

/**
 * ShareActivity's MoPub interstitial listener.
 */
public class ShareMopubListener extends MoPubInterstitialListener {
    public ShareMopubListener(ShareActivity activity) {
        super(activity);
    }
}
