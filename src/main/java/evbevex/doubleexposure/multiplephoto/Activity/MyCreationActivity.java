/*
 * Lists the saved pictures in the external "Double Exposure" folder into the shared
 * AppData.imagePaths list and shows them in a grid, or a placeholder image when that list is
 * empty. onCreate starts loading Facebook, MoPub and AdMob interstitials and a Facebook banner,
 * then reads the folder either at once or after the storage permission is granted, in which case
 * the screen is recreated. A grid tap stores the chosen path in AppData.selectedImagePath and
 * opens ShareActivity, and on even values of a shared click counter it also shows an interstitial.
 * Which network goes first is kept in PrefsHelper under AdKeys.ADS, and ShareActivity reads and
 * writes the same value.
 */
package evbevex.doubleexposure.multiplephoto.Activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import java.util.Collections;

import evbevex.doubleexposure.multiplephoto.AdKeys;
import evbevex.doubleexposure.multiplephoto.AdMobInterstitialListener;
import evbevex.doubleexposure.multiplephoto.AppData;
import evbevex.doubleexposure.multiplephoto.BackClickListener;
import evbevex.doubleexposure.multiplephoto.BannerAdListener;
import evbevex.doubleexposure.multiplephoto.MoPubInterstitialListener;
import evbevex.doubleexposure.multiplephoto.PhotoClickListener;
import evbevex.doubleexposure.multiplephoto.PhotoGridAdapter;
import evbevex.doubleexposure.multiplephoto.PrefsHelper;
import evbevex.doubleexposure.multiplephoto.R;

@SuppressLint("WrongConstant")
public class MyCreationActivity extends Activity implements PhotoClickListener {

    /**
     * The interstitials and fbBanner are created in onCreate, and the show methods call
     * mopubInterstitial without a null check, so they rely on onCreate having run; adMobBanner is
     * never assigned in this class and is only paused, resumed or destroyed if something else has
     * set it.
     */
    public com.facebook.ads.InterstitialAd fbInterstitial;
    public com.facebook.ads.AdView fbBanner;
    public com.mopub.mobileads.MoPubInterstitial mopubInterstitial;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    public com.google.android.gms.ads.AdView adMobBanner;

    /**
     * Rebuilds the list from scratch because it is cleared first, so files deleted since the last
     * call drop out. Files are visited from the last index down, e.g. three files give i = 2, 1,
     * 0; that order does not matter because onCreate sorts the list afterwards.
     */
    public final void loadImages() {
        AppData.imagePaths.clear();
        String folder = Environment.getExternalStorageDirectory() + "/Double Exposure/";
        File[] listFiles = new File(folder).listFiles();
        // listFiles returns null when the path is not a readable directory, for example before the
        // folder exists, and the list then stays empty.
        if (listFiles != null) {
            int length = listFiles.length;
            while (true) {
                int i = length - 1;
                if (length <= 0) {
                    break;
                }
                String absolutePath = listFiles[i].toString();
                File file = new File(absolutePath);
                Log.d(String.valueOf(file.length()), String.valueOf(file.length()));
                // Files of 1 KB or less are skipped as invalid images.
                if (file.length() <= 1024) {
                    Log.i("Invalid Image", "Delete Image");
                } else {
                    // The test matches a substring of the whole path and is case-sensitive, so a
                    // file named photo.JPG is not added.
                    if (file.toString().contains(".jpg") || file.toString().contains(".png") || file.toString().contains(".jpeg")) {
                        AppData.imagePaths.add(absolutePath);
                    }
                }
                System.out.println(absolutePath);
                length = i;
            }
        } else {
            System.out.println("Empty Folder");
        }
    }


    /**
     * Registers three device ids from string resources as test devices and starts the load;
     * adMobInterstitial must already exist with its ad unit id, which onCreate sets just before
     * calling this.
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
            public void onLoggingImpression(Ad ad) {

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
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }
        });
        this.fbInterstitial.loadAd();
    }

    // The stored ADS value alternates between the AdMob and Facebook interstitial.
    public void showInterstitial() {
        // Example: a stored 1 picks AdMob, which writes 2; any value other than 1 picks Facebook,
        // which writes 1 again.
        if (PrefsHelper.getInt(AdKeys.ADS) == 1) {
            Log.e("admobads", "done");
            showAdmobInterstitial();
            return;
        }
        Log.e("fbads", "done");
        showFacebookInterstitial();
    }

    /**
     * Shows AdMob if it has loaded, otherwise MoPub if it is ready, otherwise nothing; 2 is
     * written in every case, so the next call tries Facebook even if no ad appeared.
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
     * Same pattern with Facebook first and MoPub as the fallback, writing 1 whatever was shown.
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
    public void onBackPressed() {
        finish();
    }




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);

        ImageView noVideoImage = findViewById(R.id.novideoimg);
        GridView gridView = findViewById(R.id.lstList);

        this.fbInterstitial = new InterstitialAd(this, getString(R.string.fb_interstitial));
        loadFacebookInterstitial();
        this.mopubInterstitial = new MoPubInterstitial(this, getString(R.string.mopub_inter));
        this.mopubInterstitial.setInterstitialAdListener(new MoPubInterstitialListener(this));
        this.mopubInterstitial.load();
        this.adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        this.adMobInterstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        this.adMobInterstitial.setAdListener(new AdMobInterstitialListener(this));
        setupInterstitial();
        LinearLayout layout = findViewById(R.id.layad);
        this.fbBanner = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        this.fbBanner.setAdListener(new BannerAdListener(this, layout));
        this.fbBanner.loadAd();

        // Below API 23 the permission is granted at install. From 23 on, a checkSelfPermission
        // result of 0 (PERMISSION_GRANTED) loads at once; otherwise request code 5 is sent, and
        // the folder is read in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < 23) {
            loadImages();
        } else if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0) {
            loadImages();
        } else if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0) {
            requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 5);
        }
        // While the request is pending loadImages has not run, so this check sees whatever an
        // earlier load left in the shared list.
        if (AppData.imagePaths.size() <= 0) {
            noVideoImage.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
        } else {
            noVideoImage.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
        }
        ImageView backClick = findViewById(R.id.back);
        backClick.setOnClickListener(new BackClickListener(this));
        // Sorting and then reversing gives descending path order, e.g. a.jpg, c.jpg, b.jpg becomes
        // c.jpg, b.jpg, a.jpg; onPhotoClick reads position i from this same list.
        Collections.sort(AppData.imagePaths);
        Collections.reverse(AppData.imagePaths);
        gridView.setAdapter(new PhotoGridAdapter(this, AppData.imagePaths, this));
    }

    @Override
    public void onDestroy() {
        if (this.fbBanner != null) {
            this.fbBanner.destroy();
        }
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
        if (this.adMobBanner != null) {
            this.adMobBanner.pause();
        }
        // MoPub is told about pause, resume and stop so its interstitial follows this activity's
        // lifecycle.
        MoPub.onPause(this);
    }

    /**
     * Only request 5 is handled, and an empty result array (a cancelled request) is ignored. A
     * grant rebuilds the screen, so onCreate lists, sorts and shows the pictures. A denial asks
     * again only while the system still shows the dialog.
     */
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 5 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
                recreate();
            } else if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") != 0
                    && shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE")) {
                requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 5);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adMobBanner != null) {
            this.adMobBanner.resume();
        }
        MoPub.onResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        MoPub.onStop(this);
    }

    @Override
    public void onPhotoClick(int i) {
        // The path is stored before ShareActivity starts because that screen reads
        // AppData.selectedImagePath for its preview and its share intents.
        AppData.selectedImagePath = AppData.imagePaths.get(i);
        Intent intent = new Intent(this, ShareActivity.class);
        // The counter lives in AppData, so it carries over between visits to this screen: taps
        // giving counts 1, 2 and 3 show an interstitial only on 2.
        AppData.clickCount++;
        if (AppData.clickCount % 2 == 0) {
            startActivity(intent);
            showInterstitial();
            return;
        }
        startActivity(intent);
    }
}
