package evbevex.doubleexposure.multiplephoto;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

import evbevex.doubleexposure.multiplephoto.Activity.StartActivity;

/**
 * Listener of the exit dialog's native ad request: a failure is logged and the dialog stays
 * without an ad.
 */
public class BackDialogAdListener extends AdListener {
    public final StartActivity activity;

    public BackDialogAdListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e("native_err", String.valueOf(errorCode));
    }
}
