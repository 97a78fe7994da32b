package evbevex.doubleexposure.multiplephoto;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;

import evbevex.doubleexposure.multiplephoto.Activity.ExitActivity;
import evbevex.doubleexposure.multiplephoto.Activity.MyCreationActivity;
import evbevex.doubleexposure.multiplephoto.Activity.StartActivity;

/**
 * StartActivity's AdMob interstitial listener: a closed ad is loaded again and the action that
 * waited for it is carried out.
 */
public class StartAdMobInterstitialListener extends AdListener {
    public final StartActivity activity;

    public StartAdMobInterstitialListener(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadAdMobInterstitial();
        runNextAction(activity);
    }

    /**
     * Carries out nextAction as StartActivity's Facebook listener does when its ad is dismissed:
     * 0 picks an image, 1 opens My Creations, 2 opens the exit screen and ends the start screen.
     */
    public static void runNextAction(StartActivity activity) {
        if (activity.nextAction == 0) {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction("android.intent.action.PICK");
            activity.startActivityForResult(intent, 6);
        } else if (activity.nextAction == 1) {
            activity.startActivity(new Intent(activity, MyCreationActivity.class));
        } else if (activity.nextAction == 2) {
            activity.startActivity(new Intent(activity, ExitActivity.class));
            activity.finish();
        }
    }
}
