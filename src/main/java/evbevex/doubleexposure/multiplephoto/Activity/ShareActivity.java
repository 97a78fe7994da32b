/*
 * Shows the picture at AppData.selectedImagePath, which MyCreationActivity sets, and lets the user
 * share it to a single app, share it through the system chooser, or go back home. onCreate starts
 * loading Facebook, MoPub and AdMob interstitials and a Facebook banner. The banner's
 * NativeBannerListener places it in the ad slot, and on error it builds an AdMob banner and stores
 * it in adMobBanner. The show methods match MyCreationActivity's and share the AdKeys.ADS value
 * through PrefsHelper, so both screens take turns from one stored value. Leaving through home or
 * back also shows an interstitial.
 */
package evbevex.doubleexposure.multiplephoto.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubInterstitial;

import java.io.File;

import evbevex.doubleexposure.multiplephoto.AdKeys;
import evbevex.doubleexposure.multiplephoto.AppData;
import evbevex.doubleexposure.multiplephoto.ImageLoader;
import evbevex.doubleexposure.multiplephoto.PrefsHelper;
import evbevex.doubleexposure.multiplephoto.R;
import evbevex.doubleexposure.multiplephoto.ShareAdMobListener;
import evbevex.doubleexposure.multiplephoto.ShareMopubListener;

public class ShareActivity extends Activity implements View.OnClickListener {

    /**
     * Listener classes read and write these fields directly: NativeBannerListener places fbBanner
     * in the slot and assigns adMobBanner.
     */
    public com.facebook.ads.InterstitialAd fbInterstitial;
    public com.facebook.ads.AdView fbBanner;
    public com.mopub.mobileads.MoPubInterstitial mopubInterstitial;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public com.google.android.gms.ads.AdView adMobBanner;

    /**
     * Registers the same three test device ids as MyCreationActivity and starts the load;
     * adMobInterstitial must already exist with its unit id, as onCreate arranges before calling
     * this.
     */
    public void setupInterstitial() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        adRequestBuilder.params.addTestDevice(getString(R.string.SamsungTest));
        adRequestBuilder.params.addTestDevice(getString(R.string.HonorTest));
        adRequestBuilder.params.addTestDevice(getString(R.string.Realme));
        this.adMobInterstitial.delegate.loadAd(adRequestBuilder.build().requestData);
    }


    public void loadFacebookInterstitial() {
        this.fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("fb_err", new StringBuilder().append(adError.getErrorCode()).append(adError.getErrorMessage()).toString());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("fb_load", "");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        this.fbInterstitial.loadAd();
    }

    // The stored ADS value alternates between the AdMob and Facebook interstitial.
    public void showInterstitial() {
        // Example: a stored 1 shows AdMob and writes 2, so the next call on either screen goes to
        // Facebook and writes 1.
        if (PrefsHelper.getInt(AdKeys.ADS) == 1) {
            Log.e("admobads", "done");
            showAdmobInterstitial();
            return;
        }
        Log.e("fbads", "done");
        showFacebookInterstitial();
    }

    /**
     * Falls back to MoPub when AdMob is missing or not loaded, and writes 2 even when neither ad
     * shows.
     */
    public void showAdmobInterstitial() {
        if (this.adMobInterstitial == null || !this.adMobInterstitial.isLoaded()) {
            if (this.mopubInterstitial.isReady()) {
                this.mopubInterstitial.show();
            }
        } else {
            this.adMobInterstitial.delegate.show();
        }
        PrefsHelper.putInt(AdKeys.ADS, 2);
    }


    /**
     * Facebook first, then MoPub; 1 is written whatever was shown.
     */
    public void showFacebookInterstitial() {
        Log.e("showclick", "click");
        if (this.fbInterstitial != null && this.fbInterstitial.isAdLoaded()) {
            this.fbInterstitial.show();
        } else if (this.mopubInterstitial.isReady()) {
            this.mopubInterstitial.show();
        }
        PrefsHelper.putInt(AdKeys.ADS, 1);
    }

    @Override
    public void onClick(View view) {
        // This base SEND intent, carrying the caption and a file Uri of the selected picture, is
        // used only by the three single-app cases; home and the chooser build their own intents.
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("image/*");
        intent.putExtra("android.intent.extra.TEXT", AppData.shareText + " Created By : " + AppData.appName);
        intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(AppData.selectedImagePath)));
        switch (view.getId()) {
            case R.id.home:
            case R.id.ic_back:
                // NEW_TASK together with CLEAR_TASK ends the activities of the current task and
                // starts StartActivity as its new root, with ToHome set to true.
                Intent intent3 = new Intent(this, StartActivity.class);
                intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent3.putExtra("ToHome", true);
                startActivity(intent3);
                finish();
                showInterstitial();
                return;
            case R.id.iv_Share_More:
                Intent intent4 = new Intent("android.intent.action.SEND");
                intent4.setType("image/*");
                intent4.putExtra("android.intent.extra.TEXT", AppData.shareText + " Create By : " + AppData.appName);
                intent4.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(AppData.selectedImagePath)));
                // createChooser shows the system picker even when only one app could handle the
                // intent, so the user always picks the target.
                startActivity(Intent.createChooser(intent4, "Share Image using"));
                return;
            // setPackage limits delivery to one app; if it is absent, startActivity throws.
            case R.id.iv_facebook:
                try {
                    intent.setPackage("com.facebook.katana");
                    intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(AppData.selectedImagePath)));
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            case R.id.iv_instagram:
                try {
                    intent.setPackage("com.instagram.android");
                    intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(AppData.selectedImagePath)));
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            // Same pattern again.
            case R.id.iv_whatsapp:
                try {
                    intent.setPackage("com.whatsapp");
                    intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(new File(AppData.selectedImagePath)));
                    startActivity(intent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                    return;
                }
            // Clicks from any other view do nothing; this listener is registered only on the six
            // views set up in onCreate.
            default:
                return;
        }
    }



    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // The ads are set up before the picture and the buttons so they start loading as the
        // screen opens; the banner reaches the layad slot through NativeBannerListener.
        this.fbInterstitial = new InterstitialAd(this, getString(R.string.fb_interstitial));
        loadFacebookInterstitial();
        this.mopubInterstitial = new MoPubInterstitial(this, getString(R.string.mopub_inter));
        this.mopubInterstitial.setInterstitialAdListener(new ShareMopubListener(this));
        this.mopubInterstitial.load();
        this.adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        this.adMobInterstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        this.adMobInterstitial.setAdListener(new ShareAdMobListener(this));
        setupInterstitial();
        LinearLayout layout = findViewById(R.id.layad);
        this.fbBanner = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        this.fbBanner.setAdListener(new NativeBannerListener(this, layout));
        this.fbBanner.loadAd();


        ImageView ic_back = findViewById(R.id.ic_back);
        ic_back.setOnClickListener(this);

        ImageView image = findViewById(R.id.img);
        // The preview and every share intent read AppData.selectedImagePath, so it must be set
        // before this screen starts, as MyCreationActivity.onPhotoClick does.
        ImageLoader.with(this).load(AppData.selectedImagePath).into(image);

        ImageView homeClick = findViewById(R.id.home);
        homeClick.setOnClickListener(this);
        ImageView whatsapp = findViewById(R.id.iv_whatsapp);
        whatsapp.setOnClickListener(this);
        ImageView instagram = findViewById(R.id.iv_instagram);
        instagram.setOnClickListener(this);
        ImageView facebook = findViewById(R.id.iv_facebook);
        facebook.setOnClickListener(this);
        ImageView others = findViewById(R.id.iv_Share_More);
        others.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        if (this.fbBanner != null) {
            this.fbBanner.destroy();
        }
        // adMobBanner is created by NativeBannerListener.onError when the Facebook banner fails,
        // so this null check covers visits where that never happened.
        if (this.adMobBanner != null) {
            this.adMobBanner.destroy();
        }
        if (this.fbInterstitial != null) {
            this.fbInterstitial.destroy();
        }
        if (this.mopubInterstitial != null) {
            this.mopubInterstitial.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // MoPub receives pause, resume and stop so its interstitial follows this activity's
        // lifecycle.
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
}
