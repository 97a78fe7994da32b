// Stand-in for the Google Mobile Ads SDK's native ad loader client: no ad server exists here, so
// every load answers "no fill" to the listener set on it.
package evbevex.doubleexposure.multiplephoto;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.internal.ads.zzaby;

public class AdLoaderClient {
    private AdListenerCallback adListener;

    public void setNativeAdCallback(NativeAdLoadedCallback callback) throws RemoteException {
    }

    public void setAdOptions(zzaby options) throws RemoteException {
    }

    public void setAdListener(AdListenerCallback adListener) throws RemoteException {
        this.adListener = adListener;
    }

    public AdLoaderClient buildLoader() throws RemoteException {
        return this;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
