// Stand-in for the Google Mobile Ads SDK's listener wrapper: no ad server exists here.
package evbevex.doubleexposure.multiplephoto;

public class AdListenerCallback {
    private final AdListenerAdapter listener;

    public AdListenerCallback(AdListenerAdapter listener) {
        this.listener = listener;
    }

    public void onAdFailedToLoad(int errorCode) {
        listener.onAdFailedToLoad(errorCode);
    }
}
