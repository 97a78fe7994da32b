/*
 * Runs the start screen of a photo app, whose buttons open a gallery picker, the creations screen,
 * sharing, a website and a back-press exit dialog. The picker, creations and exit routes first
 * pass through a full-screen ad. Facebook, AdMob and MoPub interstitials are all loaded in
 * onCreate. showInterstitial alternates between Facebook and AdMob through a stored preference,
 * falls back to MoPub when the chosen one is not loaded, and acts on nextAction directly when none
 * is ready. A picked image returns in onActivityResult, is decoded off the main thread by
 * DecodeImageTask into a size-capped, EXIF-rotated bitmap, and goes to CropActivity through the
 * static decodedBitmap field.
 */
package evbevex.doubleexposure.multiplephoto.Activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.internal.ads.zzaby;
import com.mopub.common.MoPub;
import com.mopub.mobileads.MoPubInterstitial;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Objects;

import evbevex.doubleexposure.multiplephoto.R;
import evbevex.doubleexposure.multiplephoto.AdClientRegistry;
import evbevex.doubleexposure.multiplephoto.AdKeys;
import evbevex.doubleexposure.multiplephoto.AdListenerCallback;
import evbevex.doubleexposure.multiplephoto.AdLoaderClient;
import evbevex.doubleexposure.multiplephoto.AdapterCreator;
import evbevex.doubleexposure.multiplephoto.AppData;
import evbevex.doubleexposure.multiplephoto.BackDialogAdListener;
import evbevex.doubleexposure.multiplephoto.BackDialogNativeAdListener;
import evbevex.doubleexposure.multiplephoto.BaseActivity;
import evbevex.doubleexposure.multiplephoto.NativeAdLoadedCallback;
import evbevex.doubleexposure.multiplephoto.PrefsHelper;
import evbevex.doubleexposure.multiplephoto.StartAdMobInterstitialListener;
import evbevex.doubleexposure.multiplephoto.StartMoPubInterstitialListener;

public class StartActivity extends BaseActivity {

    /**
     * Holds the last picture decoded by DecodeImageTask; being static, it outlives this activity
     * instance and is replaced on each successful pick.
     */
    public static Bitmap decodedBitmap;
    public InterstitialAd fbInterstitial;
    public AdView fbBanner;
    /**
     * Stays null unless the Facebook banner fails, when StartBannerListener creates an AdMob
     * banner here as a fallback for the same layout slot.
     */
    public com.google.android.gms.ads.AdView adMobBanner;
    public com.google.android.gms.ads.InterstitialAd adMobInterstitial;
    /**
     * Rebuilt on every back press, so it always refers to the dialog most recently shown.
     */
    public Dialog exitDialog;
    public MoPubInterstitial moPubInterstitial;
    // What to do once an interstitial is done: 0 = pick an image, 1 = open creations, 2 = exit
    public int nextAction;
    public UnifiedNativeAd nativeAd;

    /**
     * Static entry points that forward to the matching instance methods of the given activity.
     */
    public static void launchWebsite(StartActivity activity) {
        activity.openWebsite();
    }

    public static void launchShare(StartActivity activity) {
        activity.shareApp();
    }

    public static void launchPlayStore(StartActivity activity) {
        activity.openPlayStore();
    }

    /**
     * Takes one URI string and returns a bitmap capped to 1440x2048, or null when the picture
     * cannot be copied or decoded; the work runs in doInBackground and the result is handled on
     * the main thread in onPostExecute.
     */
    public class DecodeImageTask extends AsyncTask<String, Void, Bitmap> {
        DecodeImageTask() {
        }

        @Override
        public Bitmap doInBackground(String... strArr) {
            String path;
            // Only the first argument is used; execute is always given a single URI string.
            Uri parse = Uri.parse(strArr[0]);
            // When the resolver returns no cursor, the URI's own path is taken as the file path.
            Cursor query = StartActivity.this.getContentResolver().query(parse, null, null, null, null);
            if (query == null) {
                path = parse.getPath();
            } else {
                query.moveToFirst();
                // The _data column gives a file path where the provider exposes one; an index of
                // -1 means it is absent and leaves path null, which leads to the cache copy below.
                int column = query.getColumnIndex("_data");
                path = column == -1 ? null : query.getString(column);
                query.close();
            }
            // Without a readable path, the picture is copied from the provider's stream into a
            // cache file, and that file's path is used.
            if (path == null || !new File(path).canRead()) {
                // A fixed name, so each pick overwrites the previous copy (REPLACE_EXISTING)
                // instead of piling up files in the cache.
                File copy = new File(StartActivity.this.getCacheDir(), "picked_image");
                try (InputStream in = StartActivity.this.getContentResolver().openInputStream(parse)) {
                    Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
                path = copy.getPath();
            }
            Log.e("FILE_PATH", path);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // A bounds-only pass: no pixels are decoded, decodeFile returns null, and only
            // outWidth and outHeight are filled in.
            options.inJustDecodeBounds = true;
            Bitmap decoded = BitmapFactory.decodeFile(path, options);
            int targetHeight = options.outHeight;
            int targetWidth = options.outWidth;
            float ratio = (float) targetWidth / targetHeight;
            float height = targetHeight;
            // Fit the output size into 1440x2048, keeping the aspect ratio
            if (height > 2048.0f || targetWidth > 1440.0f) {
                // 0.703125 is 1440/2048, the box's own ratio; a narrower image is bound by height,
                // e.g. 1000x3000 (ratio 0.333) becomes (int)(2048/3000*1000) = 682 wide and 2048
                // high.
                if (ratio < 0.703125f) {
                    targetWidth = (int) (2048.0f / height * targetWidth);
                    targetHeight = 2048;
                } else {
                    if (ratio > 0.703125f) {
                        // A wider image is bound by width, e.g. 4000x3000 (ratio 1.333) becomes
                        // 1440 wide and (int)(1440/4000*3000) = 1080 high.
                        targetHeight = (int) (1440.0f / targetWidth * height);
                    } else {
                        // An image with exactly the box's ratio fills the box at 1440x2048.
                        targetHeight = 2048;
                    }
                    targetWidth = 1440;
                }
            }
            // The sample size is worked out from the source size; an image already inside the box
            // keeps i = 1 and decodes at full size.
            int i2 = options.outHeight;
            int i3 = options.outWidth;
            int i = 1;
            if (i2 > targetHeight || i3 > targetWidth) {
                // Both ratios are rounded and the smaller is kept, e.g. 4000x3000 into 1440x1080
                // gives round(2.78) = 3 for each, so i = 3.
                i = Math.round(((float) i2) / targetHeight);
                int round2 = Math.round(((float) i3) / targetWidth);
                if (i >= round2) {
                    i = round2;
                }
            }
            // Raises the sample size until the sampled pixel count is at most twice the target
            // area; for 4000x3000 at i = 3 that is 1,333,333 against 3,110,400, so the loop does
            // not run.
            while (((float) (i3 * i2)) / (i * i) > targetWidth * targetHeight * 2) {
                i++;
            }
            options.inSampleSize = i;
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            // A 16 KB scratch buffer for the decoder.
            options.inTempStorage = new byte[16384];
            try {
                // If this runs out of memory, there is no picture to draw, and null is returned.
                decoded = BitmapFactory.decodeFile(path, options);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                return null;
            }
            Bitmap bitmap = null;
            try {
                // The output canvas has exactly the target size, whatever size the sampled decode
                // produced.
                bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e2) {
                e2.printStackTrace();
                return null;
            }
            // After the real decode, outWidth and outHeight hold the sampled bitmap's size, so
            // these factors stretch that bitmap onto the target exactly, each axis on its own.
            float scaleX = ((float) targetWidth) / options.outWidth;
            float scaleY = ((float) targetHeight) / options.outHeight;
            float centerX = targetWidth / 2.0f;
            float centerY = targetHeight / 2.0f;
            Matrix matrix = new Matrix();
            // Scaling about the canvas centre, with the bitmap drawn centred at that point, makes
            // the scaled image cover the canvas edge to edge.
            matrix.setScale(scaleX, scaleY, centerX, centerY);
            Canvas canvas = new Canvas(bitmap);
            canvas.setMatrix(matrix);
            // Filtering smooths the scaled pixels.
            canvas.drawBitmap(decoded, centerX - (decoded.getWidth() / 2), centerY - (decoded.getHeight() / 2), new Paint(Paint.FILTER_BITMAP_FLAG));
            try {
                // EXIF is read from the same path that was decoded, either the provider's file or
                // the cache copy.
                ExifInterface exifInterface = new ExifInterface(path);
                i = exifInterface.getAttributeInt("Orientation", 0);
                Log.d("EXIF", "Exif: " + i);
                Matrix matrix2 = new Matrix();
                // 6, 3 and 8 are the standard EXIF orientation codes for a picture that must be
                // turned 90, 180 or 270 degrees clockwise to stand upright.
                if (i == 6) {
                    matrix2.postRotate(90.0f);
                    Log.d("EXIF", "Exif: " + i);
                } else if (i == 3) {
                    matrix2.postRotate(180.0f);
                    Log.d("EXIF", "Exif: " + i);
                } else if (i == 8) {
                    matrix2.postRotate(270.0f);
                    Log.d("EXIF", "Exif: " + i);
                }
                // Any other orientation leaves the matrix as the identity, so this just copies the
                // bitmap; a 90 or 270 turn swaps the sides, e.g. 1440x1080 becomes 1080x1440.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix2, true);
            } catch (IOException e3) {
                e3.printStackTrace();
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // A picture that could not be read or decoded opens nothing.
            if (bitmap == null) {
                return;
            }
            // The bitmap travels only through this static field; the intent carries just the hair
            // extra.
            StartActivity.decodedBitmap = bitmap;
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(StartActivity.this.getApplicationContext());
            Intent intent = new Intent(StartActivity.this, CropActivity.class);
            // Both branches put hair as false and start CropActivity; the preference only selects
            // which branch runs.
            if (defaultSharedPreferences.getBoolean("isHair", false)) {
                intent.putExtra("hair", false);
                StartActivity.this.startActivity(intent);
                return;
            }
            intent.putExtra("hair", false);
            StartActivity.this.startActivity(intent);
        }
    }

    @Override
    @TargetApi(23)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 1 is the one used by requestStoragePermission. A denial asks again only
        // while the system still shows the dialog, so "don't ask again" or a permission the
        // system never grants ends the asking.
        if (requestCode == 1 && grantResults.length > 0) {
            // A grant goes through pickImage, so an interstitial is offered before the gallery
            // opens.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            } else if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0
                    && shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE")) {
                requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            Uri data;
            // Request code 6 is the gallery pick started by the interstitial paths; a missing data
            // URI throws inside the try and is only logged.
            if (requestCode == 6) {
                data = intent.getData();
                try {
                    new DecodeImageTask().execute(new String[]{data.toString()});
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (requestCode == 666) {
                // A successful result for request code 666 closes this screen.
                finish();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_start);
        // All three interstitials start loading here so that one may be ready by the first button
        // tap.
        fbInterstitial = new InterstitialAd(this, getString(R.string.fb_interstitial));
        loadFbInterstitial();
        moPubInterstitial = new MoPubInterstitial(this, getString(R.string.mopub_inter));
        moPubInterstitial.setInterstitialAdListener(new StartMoPubInterstitialListener(this));
        moPubInterstitial.load();
        adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        adMobInterstitial.setAdUnitId(getString(R.string.interstitial_full_screen));
        adMobInterstitial.setAdListener(new StartAdMobInterstitialListener(this));
        loadAdMobInterstitial();
        // The layad slot hosts the Facebook banner; StartBannerListener adds it when it loads or
        // switches to an AdMob banner on error.
        LinearLayout layout = (LinearLayout) findViewById(R.id.layad);
        fbBanner = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        fbBanner.setAdListener(new StartBannerListener(this, layout));
        fbBanner.loadAd();
        ImageView imageView = (ImageView) findViewById(R.id.btn_more);
        ImageView imageView2 = (ImageView) findViewById(R.id.btn_creation);
        ImageView imageView3 = (ImageView) findViewById(R.id.btn_share);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openWebsite();
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The creations screen opens only after the interstitial step, through nextAction
                // 1.
                nextAction = 1;
                showInterstitial();
            }
        });
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp();
            }
        });
        ((ImageView) findViewById(R.id.btn_gallery)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gallery button first checks the storage permission, which leads on to
                // pickImage.
                requestStoragePermission();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // MoPub is told of each lifecycle change (resume, stop, pause) so its ads follow the
        // activity's state.
        MoPub.onResume(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        MoPub.onStop(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MoPub.onPause(this);
    }

    @Override
    public void onDestroy() {
        // Releases the Facebook banner, Facebook interstitial and MoPub interstitial created in
        // onCreate before the activity goes away.
        if (fbBanner != null) {
            fbBanner.destroy();
        }
        if (fbInterstitial != null) {
            fbInterstitial.destroy();
        }
        if (moPubInterstitial != null) {
            moPubInterstitial.destroy();
        }

        super.onDestroy();
    }

    public final void pickImage() {
        // nextAction 0 makes whichever path ends the interstitial step open the image picker.
        nextAction = 0;
        showInterstitial();
    }

    public final void openWebsite() {
        Uri parse = Uri.parse(AppData.moreAppsUrl);
        // The link opens only when the parsed AppData.moreAppsUrl differs from Uri.EMPTY.
        if (!parse.equals(Uri.EMPTY)) {
            startActivity(new Intent("android.intent.action.VIEW", parse));
        }
    }

    public final void openPlayStore() {
        try {
            // The market scheme needs a store app; without one, ActivityNotFoundException leads to
            // the same page over http in a browser.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException unused) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("http://play.google.com/store/apps/details?id=");
            stringBuilder.append(getPackageName());
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse(stringBuilder.toString())));
        }
    }

    public final void shareApp() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Hey,I have found Photo Blander Double Exposer App, which have Amazing Photo Blandeer Effects to make a photo.");
        stringBuilder.append(AppData.shareLink);
        // The message and AppData.shareLink go out as plain text through a system chooser.
        Intent intent = new Intent("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.TEXT", stringBuilder.toString());
        intent.setType("text/plain");
        startActivity(Intent.createChooser(intent, "Share Using"));
    }

    public void loadAdMobInterstitial() {
        AdRequest.Builder builder = new AdRequest.Builder();
        // Requests from these registered devices receive test ads.
        builder.params.addTestDevice(getString(R.string.SamsungTest));
        builder.params.addTestDevice(getString(R.string.HonorTest));
        builder.params.addTestDevice(getString(R.string.HonorTest));
        builder.params.addTestDevice(getString(R.string.HonorTest));
        builder.params.addTestDevice(getString(R.string.Realme));
        builder.params.addTestDevice(getString(R.string.Realme));
        AdRequest adRequest = builder.build();
        adMobInterstitial.delegate.loadAd(adRequest.requestData);
    }

    public void loadFbInterstitial() {
        // The listener is set before each load, and each dismissal calls this method again, so a
        // fresh ad is always being prepared.
        fbInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("fb_load", "");
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Reloading first means a new ad is on its way before the next screen opens.
                loadFbInterstitial();
                // nextAction selects what follows the ad: 0 opens the picker with request code 6,
                // 1 opens the creations screen, and 2 opens ExitActivity and finishes this one.
                int i = nextAction;
                if (i == 0) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction("android.intent.action.PICK");
                    startActivityForResult(intent, 6);
                    return;
                }
                if (i == 1) {
                    startActivity(new Intent(StartActivity.this, MyCreationActivity.class));
                } else if (i == 2) {
                    startActivity(new Intent(StartActivity.this, ExitActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Errors are only logged, with the code followed by the message.
                StringBuilder s = new StringBuilder();
                s.append("");
                s.append(adError.getErrorCode());
                s.append(adError.getErrorMessage());
                Log.e("fb_err", s.toString());
            }
        });
        fbInterstitial.loadAd();
    }

    public void requestStoragePermission() {
        // Below API 23 there are no runtime permissions, so the picker path starts at once.
        if (Build.VERSION.SDK_INT < 23) {
            pickImage();
        } else if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            pickImage();
        } else if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            // Request code 1 is the one onRequestPermissionsResult checks for.
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
        }
    }

    public void showInterstitial() {
        // The networks alternate: the AdMob path stores 2 and the Facebook path stores 1, so a
        // stored 1 selects AdMob next and any other value selects Facebook.
        if (PrefsHelper.getInt(AdKeys.ADS) == 1) {
            Log.e("admobads", "done");
            showAdMobInterstitial();
        } else {
            Log.e("fbads", "done");
            showFbInterstitial();
        }
    }

    public void showAdMobInterstitial() {
        // When AdMob has no loaded ad, MoPub is tried; when neither is ready, nextAction is
        // carried out here straight away so the user is never stuck.
        if (adMobInterstitial == null || !adMobInterstitial.isLoaded()) {
            if (moPubInterstitial.isReady()) {
                moPubInterstitial.show();
            } else {
                int i = this.nextAction;
                if (i == 0) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction("android.intent.action.PICK");
                    startActivityForResult(intent, 6);
                } else if (i == 1) {
                    startActivity(new Intent(this, MyCreationActivity.class));
                } else if (i == 2) {
                    startActivity(new Intent(this, ExitActivity.class));
                    finish();
                }
            }
        } else {
            adMobInterstitial.delegate.show();
        }
        // Stored whether or not an ad was shown, so the next call goes to Facebook.
        PrefsHelper.putInt(AdKeys.ADS, 2);
    }

    public void showFbInterstitial() {
        Log.e("showclick", "click");
        // Same fallback chain as the AdMob path, with MoPub and then the direct nextAction; when a
        // Facebook ad is shown, its onInterstitialDismissed carries out nextAction.
        if (fbInterstitial == null || !fbInterstitial.isAdLoaded()) {
            if (moPubInterstitial.isReady()) {
                moPubInterstitial.show();
            } else {
                int i = this.nextAction;
                if (i == 0) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction("android.intent.action.PICK");
                    startActivityForResult(intent, 6);
                } else if (i == 1) {
                    startActivity(new Intent(this, MyCreationActivity.class));
                } else if (i == 2) {
                    startActivity(new Intent(this, ExitActivity.class));
                    finish();
                }
            }
        } else {
            fbInterstitial.show();
        }
        // Stored unconditionally, so the next call goes to AdMob.
        PrefsHelper.putInt(AdKeys.ADS, 1);
    }

    @Override
    public void onBackPressed() {
        // A new dialog is built on every back press; it can be cancelled, which simply leaves the
        // user on this screen.
        this.exitDialog = new Dialog(this);
        this.exitDialog.setContentView(R.layout.back_dialoghome);
        this.exitDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
        this.exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.exitDialog.setCancelable(true);
        String string = getString(R.string.advancenative_ad);
        Objects.requireNonNull(this, "context cannot be null");
        // Builds a Google native ad loader for the exit dialog; the BackDialog listeners receive
        // this activity.
        AdLoaderClient loaderClient = AdClientRegistry.instance.loaderFactory.createLoaderClient(this, string, new AdapterCreator());
        BackDialogNativeAdListener nativeAdListener = new BackDialogNativeAdListener(this);
        // Each setup step catches its own RemoteException and logs it, so the loader is still
        // built even when one step fails.
        try {
            loaderClient.setNativeAdCallback(new NativeAdLoadedCallback(nativeAdListener));
        } catch (RemoteException e) {
            Log.w("Ads", "Failed to add google native ad listener", e);
        }
        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        VideoOptions.Builder videoBuilder = new VideoOptions.Builder();
        // Default video options are passed with the native ad options.
        optionsBuilder.setVideoOptions(new VideoOptions(videoBuilder, null));
        NativeAdOptions adOptions = optionsBuilder.build();
        try {
            loaderClient.setAdOptions(new zzaby(adOptions));
        } catch (RemoteException e) {
            Log.w("Ads", "Failed to specify native ad options", e);
        }
        BackDialogAdListener adListener = new BackDialogAdListener(this);
        try {
            loaderClient.setAdListener(new AdListenerCallback(adListener));
        } catch (RemoteException e2) {
            Log.w("Ads", "Failed to set AdListener.", e2);
        }
        AdLoader adLoader;
        try {
            adLoader = new AdLoader(this, loaderClient.buildLoader());
        } catch (RemoteException e3) {
            Log.e("Ads", "Failed to build AdLoader.", e3);
            adLoader = null;
        }
        // When the loader could not be built, no native ad is requested, but the dialog is still
        // shown.
        if (adLoader != null) {
            adLoader.loadAd(new AdRequest.Builder().build());
        }
        Button button2 = (Button) this.exitDialog.findViewById(R.id.btn_ratenow);
        Button button3 = (Button) this.exitDialog.findViewById(R.id.btn_ratelater);
        this.exitDialog.show();
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rate now opens the store page and leaves the dialog open.
                StartActivity.launchPlayStore(StartActivity.this);
            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rate later dismisses the dialog and goes through the interstitial step with
                // nextAction 2, which ends in ExitActivity and finishes this screen.
                nextAction = 2;
                if (exitDialog.isShowing()) {
                    if (exitDialog != null) {
                        exitDialog.dismiss();
                    }
                }
                showInterstitial();
            }
        });
    }
}
