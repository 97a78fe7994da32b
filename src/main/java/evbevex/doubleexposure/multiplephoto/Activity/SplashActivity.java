/*
 * Splash screen that starts loading two interstitial ads, one from MoPub and one from AdMob, as
 * soon as it is created, then waits for a tap on its text. The tap opens StartActivity, finishes
 * the splash and shows whichever ad is ready, preferring AdMob. The lifecycle overrides forward
 * pause, resume and stop to MoPub and destroy the MoPub interstitial when the activity is
 * destroyed.
 */
package evbevex.doubleexposure.multiplephoto.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubInterstitial;

import evbevex.doubleexposure.multiplephoto.BaseActivity;
import evbevex.doubleexposure.multiplephoto.InterstitialLoadListener;
import evbevex.doubleexposure.multiplephoto.R;
import evbevex.doubleexposure.multiplephoto.SplashMoPubInterstitialListener;

public class SplashActivity extends BaseActivity {

    public TextView textView;

    public InterstitialAd interstitialAd;
    public MoPubInterstitial mopubInterstitial;

    @Override

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        textView = (TextView) findViewById(R.id.text);


        mopubInterstitial = new MoPubInterstitial(this, getString(R.string.mopub_inter));
        mopubInterstitial.setInterstitialAdListener(new SplashMoPubInterstitialListener(this));
        mopubInterstitial.load();


        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.setAdListener(new InterstitialLoadListener(SplashActivity.this));
        // loadInterstitial relies on interstitialAd being assigned first, because it loads through
        // interstitialAd.delegate.
        loadInterstitial();


        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(SplashActivity.this, StartActivity.class));
                finish();

                // finish() only schedules the end of the activity, so both ad objects still exist
                // when showInterstitial runs here.
                showInterstitial();
            }
        });

    }

    @Override
    public void onDestroy() {
        if (mopubInterstitial != null) {
            // Releases the MoPub interstitial before the base class tears down the activity.
            mopubInterstitial.destroy();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        MoPub.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MoPub.onResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        MoPub.onStop(this);
    }

    public void loadInterstitial() {
        AdRequest.Builder builder = new AdRequest.Builder();
        // Three test device ids read from string resources are added through builder.params before
        // the request is built.
        builder.params.addTestDevice(getString(R.string.SamsungTest));
        builder.params.addTestDevice(getString(R.string.HonorTest));
        builder.params.addTestDevice(getString(R.string.Realme));
        AdRequest request = builder.build();
        interstitialAd.delegate.loadAd(request.requestData);
    }

    // Prefers the AdMob interstitial and falls back to MoPub
    public void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.delegate.show();
        } else {
            // When neither ad is ready, nothing is shown and the tap still moves on to
            // StartActivity.
            if (mopubInterstitial.isReady())
                mopubInterstitial.show();
        }
    }

}
