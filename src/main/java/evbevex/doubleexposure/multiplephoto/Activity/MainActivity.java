/*
 * Runs the editing screen: a base photo from StartActivity is masked by a gradient's alpha and
 * shown over a background image that the user can pick, filter, drag, pinch and turn. Typed text
 * is rendered to a bitmap, trimmed to its opaque pixels and added as a StickerView, while image
 * stickers come from a grid dialog; both kinds live in mainLayout and in their own lists, and each
 * kind has one tracked sticker in edit mode. Saving takes stickers out of edit mode, draws
 * mainLayout into a bitmap, writes it as a JPEG, opens ShareActivity and then shows an
 * interstitial from the network chosen by a flag that each show flips. Ads are created and loaded
 * in onCreate and destroyed in onDestroy, and MoPub is told of pause, resume and stop. The two
 * transform matrices are shared between the activity and ImageTouchListener, and backgroundMode
 * decides which of the two galleries sharing onItemClick is acting.
 */
package evbevex.doubleexposure.multiplephoto.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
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
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import evbevex.doubleexposure.multiplephoto.AdKeys;
import evbevex.doubleexposure.multiplephoto.AppData;
import evbevex.doubleexposure.multiplephoto.BackgroundAdapter;
import evbevex.doubleexposure.multiplephoto.EmptyTouchListener;
import evbevex.doubleexposure.multiplephoto.FontListAdapter;
import evbevex.doubleexposure.multiplephoto.GradientAdapter;
import evbevex.doubleexposure.multiplephoto.ImageGalleryAdapter;
import evbevex.doubleexposure.multiplephoto.InterstitialAdCallback;
import evbevex.doubleexposure.multiplephoto.MoPubInterstitialListener;
import evbevex.doubleexposure.multiplephoto.PrefsHelper;
import evbevex.doubleexposure.multiplephoto.R;
import evbevex.doubleexposure.multiplephoto.StickerAdapter;
import evbevex.doubleexposure.multiplephoto.StickerView;
import evbevex.doubleexposure.multiplephoto.view.HorizontalListView;

public class MainActivity extends Activity implements OnClickListener, OnItemClickListener {
    /**
     * Static, so the last text render outlives the activity instance; the done handler in
     * showTextDialog assigns both drawCanvas and drawnBitmap again for every text sticker it
     * makes.
     */
    public static Canvas drawCanvas;
    public static Bitmap drawnBitmap;
    /**
     * It holds the text sticker currently in edit mode. setActiveSticker and onEdit keep at most
     * one text sticker in edit mode.
     */
    public StickerView activeTextSticker;
    /**
     * Set from drawnBitmap and then replaced by its trimmed copy from cropToContent before it is
     * handed to the new text sticker.
     */
    public static Bitmap textBitmap;
    public EditText editText;
    public LinearLayout lyfontlist;
    public LinearLayout lycolorlist;
    public ImageView iv_gravity;
    public ImageView iv_done;
    public RelativeLayout mainLayout;
    /**
     * The image sticker in edit mode; addSticker and its onEdit callback move edit mode to a new
     * one, and touches on mainLayout or clicks on editingLayout clear it.
     */
    public StickerView selectedSticker;
    /**
     * Snapshot of currentMatrix taken when a gesture starts or a finger is added or lifted; each
     * move rebuilds currentMatrix from it, so changes are measured from that moment and don't pile
     * up between events.
     */
    public Matrix startMatrix = new Matrix();
    /**
     * The background image's transform, written by ImageTouchListener and pushed into the view
     * after every touch event.
     */
    public Matrix currentMatrix = new Matrix();
    public LinearLayout effectButton;
    /**
     * Copied from StartActivity in onCreate; its width and height fix the size of gradientBitmap
     * and of the blended result.
     */
    public Bitmap baseBitmap;
    public Bitmap gradientBitmap;
    /**
     * Holds the masked photo after blendBitmaps, but onActivityResult also stores the picked
     * background image here.
     */
    public Bitmap blendedBitmap;
    public LinearLayout editingLayout;
    public ImageView saveButton;
    public HorizontalListView imageGallery;
    public HorizontalListView backgroundGallery;
    /**
     * Kept in stacking order: onTop moves a sticker to the end of the list while mainLayout brings
     * the same view to the front.
     */
    public ArrayList<View> textStickers;
    public ArrayList<View> imageStickers;
    public ImageView backgroundImage;
    public HorizontalListView gradientGallery;
    public LinearLayout textButton;
    public LinearLayout stickerButton;
    /**
     * Indexed by gradient gallery position in onItemClick while backgroundMode is 1.
     */
    public Integer[] gradientIds = {R.drawable.gradient_1,
            R.drawable.gradient_2, R.drawable.gradient_3, R.drawable.gradient_4, R.drawable.gradient_5, R.drawable.gradient_6, R.drawable.gradient_7, R.drawable.gradient_8, R.drawable.gradient_9};
    /**
     * Indexed by image gallery position in onItemClick while backgroundMode is 2.
     */
    public Integer[] backgroundIds = {R.drawable.background_2, R.drawable.background_3, R.drawable.background_4,
            R.drawable.background_5, R.drawable.background_6, R.drawable.background_7, R.drawable.background_8,
            R.drawable.background_9, R.drawable.background_10, R.drawable.background_11, R.drawable.background_12,
            R.drawable.background_13, R.drawable.background_14, R.drawable.background_15, R.drawable.background_16,
            R.drawable.background_17, R.drawable.background_18, R.drawable.background_19, R.drawable.background_20,
            R.drawable.background_21, R.drawable.background_22, R.drawable.background_23, R.drawable.background_24,
            R.drawable.background_25, R.drawable.background_26, R.drawable.background_27, R.drawable.background_28,
            R.drawable.background_29, R.drawable.background_30, R.drawable.background_31, R.drawable.background_32,
            R.drawable.background_33, R.drawable.background_34, R.drawable.background_35, R.drawable.background_36,
            R.drawable.background_37, R.drawable.background_39, R.drawable.background_40, R.drawable.background_41};
    /**
     * 1 sends gallery clicks to gradientIds and reblends the photo; 2 sends them to backgroundIds.
     * It starts at 2, the same value the background button sets.
     */
    public int backgroundMode = 2;
    public ImageView backButton;
    /**
     * Copy of the picked image, assigned in onCreate, overwritten by each pick and deleted in
     * onDestroy.
     */
    public File tempFile;
    public int textColor = Color.WHITE;
    /**
     * Asset file names; the font grid gets this same array, so a grid position indexes straight
     * into it.
     */
    public String[] fontFiles = {"font1.ttf", "font2.ttf", "font3.ttf", "font4.ttf", "font5.ttf", "font6.ttf", "font7.ttf",
            "font8.ttf", "font9.ttf", "font11.ttf", "font12.ttf", "font13.ttf",
            "font49.ttf", "font50.ttf"};
    public Typeface currentTypeface;
    public ImageView keyboardButton;
    public ImageView fontStyleButton;
    public ImageView colorButton;
    public InputMethodManager inputMethodManager;
    public InterstitialAd interstitialAd;
    /**
     * Filled in onCreate; a sticker grid position indexes it when a sticker is added.
     */
    public ArrayList<Integer> stickerIds = new ArrayList<>();
    public Dialog textDialog;
    public MoPubInterstitial mopubInterstitial;
    /**
     * Fallback AdMob banner, created by BannerAdListener when the Facebook banner fails, placed by
     * BannerAdCallbacks and destroyed in onDestroy.
     */
    public com.google.android.gms.ads.AdView adMobBanner;
    public AdView bannerAd;

    public com.google.android.gms.ads.InterstitialAd interstitialManager;
    public GridView fontGrid;
    public GridView colorGrid;
    /**
     * 0 is centre, 1 right, 2 left, as cycled by the alignment button in the text dialog.
     */
    public int gravityMode = 0;

    /**
     * Alpha 255, so every colour built here is opaque; hue is in degrees, saturation and value run
     * from 0 to 1.
     */
    public static int hsvToColor(float h, float s, float v) {
        float[] hsv = {h, s, v};
        return Color.HSVToColor(255, hsv);
    }

    /**
     * Writes the image as a JPEG into "Double Exposure" under external storage, then asks the
     * media scanner to index it. File names use the time to the second, so two saves within one
     * second write the same file. JPEG stores no alpha channel. On any exception the partial file
     * is deleted and false is returned.
     */
    public final boolean saveBitmap(Bitmap image) {
        File sdCardDirectory = Environment.getExternalStorageDirectory();
        File directory = new File(sdCardDirectory.getAbsolutePath() + "/Double Exposure");
        // The result of mkdirs isn't checked; a folder that can't be made surfaces when the stream
        // opens, which lands in the catch below and returns false.
        directory.mkdirs();
        // Eight date digits, an underscore and six time digits, so names sort in time order.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String currentDateTime = dateFormat.format(new Date());
        String imageName = currentDateTime + ".jpg";
        File imageFile = new File(directory, imageName);
        imageFile.renameTo(imageFile);
        String savedFilePath = "file://" + sdCardDirectory.getAbsolutePath() + "/Double Exposure/" + imageName;
        // Assigned before the write, so it holds the new path even when the method then returns
        // false.
        AppData.selectedImagePath = sdCardDirectory.getAbsolutePath() + "/Double Exposure/" + imageName;
        Log.d("cache uri=", savedFilePath);
        try {
            OutputStream outputStream = new FileOutputStream(imageFile);
            // Quality 100 is the top of the 0 to 100 scale.
            image.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            // Reached only after the stream is closed, so the scanner is pointed at the finished
            // file.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
        } catch (Exception e) {
            e.printStackTrace();
            imageFile.delete();
            return false;
        }
        return true;
    }

    @SuppressLint("WrongConstant")
    public void showTextDialog() {
        // A new dialog is built on each call; textColor and currentTypeface are fields, so a new
        // sticker keeps the last colour and font chosen even in an earlier dialog.
        textDialog = new Dialog(this);
        textDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        textDialog.setContentView(R.layout.activity_text);
        Window window = textDialog.getWindow();
        // Colour 0 is fully transparent, so only the dialog layout's own drawing shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // The keyboard opens together with the dialog.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        // Kept in step with the font, colour and alignment choices, alongside editText.
        final TextView textView = new TextView(this);
        editText = textDialog.findViewById(R.id.edittext);
        editText.requestFocus();

        lyfontlist = textDialog.findViewById(R.id.lyfontlist);
        lyfontlist.setVisibility(View.GONE);
        fontGrid = textDialog.findViewById(R.id.gvfontlist);
        // Gets fontFiles itself, so grid position i is fontFiles[i] in the click handler below.
        fontGrid.setAdapter(new FontListAdapter(this, fontFiles));
        fontGrid.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Loads the typeface from assets on every tap and keeps it in currentTypeface for
                // the rendered sticker.
                currentTypeface = Typeface.createFromAsset(getAssets(), fontFiles[position]);
                editText.setTypeface(currentTypeface);
                textView.setTypeface(currentTypeface);
            }
        });

        lycolorlist = textDialog.findViewById(R.id.lycolorlist);
        lycolorlist.setVisibility(View.GONE);
        colorGrid = textDialog.findViewById(R.id.gvcolorlist);
        // Final so the adapter's getView below can read a colour by its position.
        final List<Integer> colors = new ArrayList<>();

        // 0 to 360 in steps of 20 gives 19 hues; 0 and 360 are the same hue, so pure red appears
        // twice in this row of full saturation and value.
        for (int i = 0; i <= 360; i += 20) {
            colors.add(hsvToColor(i, 1, 1));
        }
        // Paler tints: for each of the 19 hues, saturation 0.25, 0.5 and 0.75 at full value, 57
        // colours in all.
        for (int i = 0; i <= 360; i += 20) {
            colors.add(hsvToColor(i, 0.25f, 1));
            colors.add(hsvToColor(i, 0.5f, 1));
            colors.add(hsvToColor(i, 0.75f, 1));
        }
        // Darker shades: full saturation at value 0.5 and 0.75 for each hue, 38 colours.
        for (int i = 0; i <= 360; i += 20) {
            colors.add(hsvToColor(i, 1, 0.5f));
            colors.add(hsvToColor(i, 1, 0.75f));
        }
        // Greys: saturation 0, with value rising from black in float steps of 0.1.
        for (float i = 0; i <= 1; i += 0.1f) {
            colors.add(hsvToColor(0, 0, i));
        }
        ArrayAdapter<Integer> colorAdapter = new ArrayAdapter<Integer>(getApplicationContext(), android.R.layout.simple_list_item_1, colors) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The base adapter supplies a TextView from simple_list_item_1 whose text would be
                // the Integer's number, so the text is blanked and the cell shows only its colour.
                TextView textView = (TextView) super.getView(position, convertView, parent);

                textView.setBackgroundColor(colors.get(position));
                textView.setText("");

                textView.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.MATCH_PARENT, GridView.LayoutParams.MATCH_PARENT));
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) textView.getLayoutParams();
                // 80 by 80 in pixels, so swatches look smaller on denser screens.
                params.width = 80;
                params.height = 80;
                textView.setLayoutParams(params);
                textView.requestLayout();

                return textView;
            }
        };
        colorGrid.setAdapter(colorAdapter);
        colorGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is the boxed colour from the list; the cast unboxes it.
                textColor = (int) parent.getItemAtPosition(position);
                editText.setTextColor(textColor);
                textView.setTextColor(textColor);
            }
        });

        keyboardButton = textDialog.findViewById(R.id.iv_keyboard);
        keyboardButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager inputMethodManager = (InputMethodManager) MainActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                // Showing the keyboard closes both pickers.
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                lyfontlist.setVisibility(View.GONE);
                lycolorlist.setVisibility(View.GONE);
            }
        });

        fontStyleButton = textDialog.findViewById(R.id.iv_fontstyle);
        fontStyleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening one picker hides the other and the keyboard, so one panel is open at a
                // time.
                lyfontlist.setVisibility(View.VISIBLE);
                lycolorlist.setVisibility(View.GONE);
                InputMethodManager inputMethodManager = (InputMethodManager) MainActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        });

        colorButton = textDialog.findViewById(R.id.iv_color);
        colorButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager inputMethodManager = (InputMethodManager) MainActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                lycolorlist.setVisibility(View.VISIBLE);
                lyfontlist.setVisibility(View.GONE);
            }
        });

        iv_gravity = textDialog.findViewById(R.id.iv_gravity);
        iv_gravity.setOnClickListener(new OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // Cycles centre, right, left, then back to centre. The icon shows the alignment
                // just applied.
                if (gravityMode == 0) {
                    gravityMode = 1;
                    iv_gravity.setImageDrawable(getResources().getDrawable(R.drawable.alignright));
                    editText.setGravity(Gravity.RIGHT);
                    textView.setGravity(Gravity.RIGHT);
                } else if (gravityMode == 1) {
                    iv_gravity.setImageDrawable(getResources().getDrawable(R.drawable.alignleft));
                    editText.setGravity(Gravity.LEFT);
                    textView.setGravity(Gravity.LEFT);
                    gravityMode = 2;
                } else if (gravityMode == 2) {
                    gravityMode = 0;
                    iv_gravity.setImageDrawable(getResources().getDrawable(R.drawable.aligncenter));
                    editText.setGravity(Gravity.CENTER);
                    textView.setGravity(Gravity.CENTER);
                }
            }
        });

        iv_done = textDialog.findViewById(R.id.iv_done);
        // The text is rendered through this view's drawing cache, which has to be enabled before
        // buildDrawingCache is called.
        final TextView txtEnteredText = textDialog.findViewById(R.id.txtEnteredText);
        txtEnteredText.setDrawingCacheEnabled(true);



        iv_done.setOnClickListener(new OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                // view is iv_done, in the same dialog window, so its token closes the keyboard for
                // that window.
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                String text = editText.getText().toString();
                // Empty text shows a toast and leaves the dialog open for more typing.
                if (!text.isEmpty()) {
                    txtEnteredText.setText(text);
                    txtEnteredText.setTypeface(currentTypeface);
                    txtEnteredText.setTextColor(textColor);
                    // The render is centred in txtEnteredText; the alignment choice reaches
                    // editText and textView.
                    txtEnteredText.setGravity(Gravity.CENTER);

                    // Never attached to a layout, so it is measured and laid out by hand below
                    // before it can draw.
                    final ImageView iv = new ImageView(MainActivity.this);



                    txtEnteredText.buildDrawingCache();
                    // buildDrawingCache draws the view at this point, so the bitmap carries the
                    // text, typeface and colour just set.
                    iv.setImageBitmap( txtEnteredText.getDrawingCache());
                    // A view that has not been measured reports 0; it is then measured at its
                    // wrapped size and placed at the origin before drawing into a new bitmap.
                    if (iv.getMeasuredHeight() <= 0) {
                        iv.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        // ARGB_8888 keeps the transparent area around the glyphs, which
                        // cropToContent needs in order to find the text's bounds.
                        drawnBitmap = Bitmap.createBitmap(iv.getMeasuredWidth(), iv.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
                        drawCanvas = new Canvas(drawnBitmap);
                        iv.layout(0, 0, iv.getMeasuredWidth(), iv.getMeasuredHeight());
                        iv.draw(drawCanvas);
                        textBitmap = drawnBitmap;
                    } else {
                        drawnBitmap = Bitmap.createBitmap(iv.getWidth(), iv.getHeight(), Bitmap.Config.ARGB_8888);
                        drawCanvas = new Canvas(drawnBitmap);
                        iv.layout(iv.getLeft(), iv.getTop(), iv.getRight(), iv.getBottom());
                        iv.draw(drawCanvas);
                        textBitmap = drawnBitmap;
                    }

                    // Trims the transparent border, so the sticker's bitmap is only as large as
                    // the text's opaque pixels.
                    textBitmap = cropToContent(textBitmap);

                    // The cache can be dropped because its image has already been drawn into
                    // drawnBitmap.
                    txtEnteredText.setDrawingCacheEnabled(false);
                    final InputMethodManager inputMethodManager = (InputMethodManager) MainActivity.this.getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);

                    final StickerView sticker = new StickerView(MainActivity.this);
                    sticker.setBitmap(textBitmap);
                    // Fills mainLayout; the StickerView draws its bitmap within that area.
                    mainLayout.addView(sticker, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
                    // Listed before edit mode is set, so onTop and delete can find it.
                    textStickers.add(sticker);


                    sticker.setInEdit(true);
                    // Turns off the previous text sticker's edit mode and records this one as
                    // active.
                    setActiveSticker(sticker);

                    sticker.setOperationListener(new StickerView.StickerOperationListener() {
                        @Override
                        public void onDeleteClick() {
                            // Removing it from both the list and mainLayout keeps the list
                            // matching the children that are drawn and saved.
                            textStickers.remove(sticker);
                            mainLayout.removeView(sticker);
                        }

                        @Override
                        public void onEdit(StickerView stickerView) {
                            // activeTextSticker was set by setActiveSticker when this sticker was
                            // made, so it is not null by the time a sticker reports an edit.
                            activeTextSticker.setInEdit(false);
                            activeTextSticker = stickerView;
                            activeTextSticker.setInEdit(true);
                        }

                        @Override
                        public void onTop(StickerView stickerView) {
                            // Moves the sticker to the end of textStickers and draws it above the
                            // other children of mainLayout.
                            int position = textStickers.indexOf(stickerView);
                            if (position != textStickers.size() - 1) {
                                // Example: textStickers [A, B, C] and onTop(A): index 0 is not 2,
                                // so A is removed and appended, giving [B, C, A].
                                View sticker1 = textStickers.remove(position);
                                textStickers.add(textStickers.size(), sticker1);
                            }
                            mainLayout.bringChildToFront(stickerView);
                        }
                    });

                    // Closed only after the sticker is in place; the empty-text branch leaves it
                    // open.
                    textDialog.dismiss();
                } else {
                    Toast.makeText(MainActivity.this, "text empty", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The window size is applied after show(), so the dialog fills the screen.
        textDialog.show();
        Window window2 = textDialog.getWindow();
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(window2.getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window2.setAttributes(layoutParams);
    }

    @SuppressWarnings("ResourceType")
    public void initBackgroundGallery() {
        backgroundGallery = findViewById(R.id.backgroundGallery);
        // Nineteen entries, one for each filter position 0 to 18 handled in the click handler; all
        // of them show the same drawable.
        ArrayList<Integer> mBgIds = new ArrayList<>();
        mBgIds.add(R.drawable.flower);
        mBgIds.add(R.drawable.flower);
        mBgIds.add(R.drawable.flower);
        mBgIds.add(R.drawable.flower);
        mBgIds.add(R.drawable.flower);
        mBgIds.add(R.drawable.flower);
        mBgIds.add(R.drawable.flower);
        mBgIds.add(R.drawable.flower);
        mBgIds.add(R.drawable.flower);
        mBgIds.add(R.drawable.flower);
        mBgIds.add(R.drawable.flower);
        mBgIds.add(R.drawable.flower);
        mBgIds.add(R.drawable.flower);
        mBgIds.add(R.drawable.flower);
        mBgIds.add(R.drawable.flower);
        mBgIds.add(R.drawable.flower);
        mBgIds.add(R.drawable.flower);
        mBgIds.add(R.drawable.flower);
        mBgIds.add(R.drawable.flower);
        backgroundGallery.setAdapter(new BackgroundAdapter(this, mBgIds));
        backgroundGallery.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each click sets one filter, and setColorFilter replaces the one before, so
                // filters don't stack. Matrices are four rows of five for red, green, blue and
                // alpha, the fifth column being an offset in 0 to 255 units, with results clamped
                // to 0 to 255.
                if (position == 0) {
                    // Identity matrix: every channel passes through unchanged, which removes an
                    // earlier filter's effect.
                    backgroundImage.setColorFilter(new ColorMatrixColorFilter(new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F}));
                }
                if (position == 1) {
                    // Every colour channel gets the same weighted sum, so the image turns grey.
                    // Example: red 200, green 100, blue 50 gives 42.6 + 71.5 + 3.6 = 117.7 in all
                    // three.
                    backgroundImage.setColorFilter(new ColorMatrixColorFilter(new float[]{0.213F, 0.715F, 0.072F, 0.0F, 0.0F, 0.213F, 0.715F, 0.072F, 0.0F, 0.0F, 0.213F, 0.715F, 0.072F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F}));
                }
                if (position == 2) {
                    PrefsHelper.applyEffect(backgroundImage);
                }
                if (position == 3) {
                    // Each colour channel becomes 3.2 times itself less 280.5. Example: 128 gives
                    // 129.1, while 100 clamps to 0 and 200 clamps to 255, so contrast rises
                    // steeply.
                    backgroundImage.setColorFilter(new ColorMatrixColorFilter(new float[]{3.2F, 0.0F, 0.0F, 0.0F, -280.5F, 0.0F, 3.2F, 0.0F, 0.0F, -280.5F, 0.0F, 0.0F, 3.2F, 0.0F, -280.5F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F}));
                }
                if (position == 4) {
                    // Each colour channel becomes 1.5 times itself less 63.75. Example: 170 gives
                    // 191.25, and 42.5 or below gives 0.
                    backgroundImage.setColorFilter(new ColorMatrixColorFilter(new float[]{1.5F, 0.0F, 0.0F, 0.0F, -63.75F, 0.0F, 1.5F, 0.0F, 0.0F, -63.75F, 0.0F, 0.0F, 1.5F, 0.0F, -63.75F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F}));
                }
                if (position == 5) {
                    // Doubles each colour channel and halves alpha, so the image brightens and
                    // lets half of what is behind it through.
                    backgroundImage.setColorFilter(new ColorMatrixColorFilter(new float[]{2.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.5F, 0.0F}));
                }
                if (position == 6) {
                    backgroundImage.setColorFilter(new ColorMatrixColorFilter(new float[]{2.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 2.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, -0.1F, -0.1F, -0.1F, 0.0F, 1.0F}));
                }
                if (position == 7) {
                    // Lowers red and green by 60 and blue by 90, with alpha unchanged.
                    backgroundImage.setColorFilter(new ColorMatrixColorFilter(new float[]{1.0F, 0.0F, 0.0F, 0.0F, -60.0F, 0.0F, 1.0F, 0.0F, 0.0F, -60.0F, 0.0F, 0.0F, 1.0F, 0.0F, -90.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F}));
                }
                if (position == 8) {
                    // Same colour shift as position 7, but alpha becomes 255 less the grey
                    // weighting of the pixel. Example: white, whose weights sum to 1.0, gets alpha
                    // 0, while black keeps 255.
                    backgroundImage.setColorFilter(new ColorMatrixColorFilter(new float[]{1.0F, 0.0F, 0.0F, 0.0F, -60.0F, 0.0F, 1.0F, 0.0F, 0.0F, -60.0F, 0.0F, 0.0F, 1.0F, 0.0F, -90.0F, -0.213F, -0.715F, -0.072F, 0.0F, 255.0F}));
                }
                if (position == 9) {
                    // Adds 90 to blue, and alpha becomes the grey weighting, so dark pixels turn
                    // transparent and bright ones stay opaque.
                    backgroundImage.setColorFilter(new ColorMatrixColorFilter(new float[]{1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 90.0F, 0.213F, 0.715F, 0.072F, 0.0F, 255.0F}));
                }
                if (position == 10) {
                    // Scales each channel, alpha included, by its own factor with no offset;
                    // positions 10 to 18 all take this form.
                    backgroundImage.setColorFilter(new ColorMatrixColorFilter(new float[]{1.375F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.390625F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.1640625F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.6796875F, 0.0F}));
                }
                if (position == 11) {
                    backgroundImage.setColorFilter(new ColorMatrixColorFilter(new float[]{1.5234375F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.203125F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.015625F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.28125F, 0.0F}));
                }
                if (position == 12) {
                    backgroundImage.setColorFilter(new ColorMatrixColorFilter(new float[]{1.0390625F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.3671875F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.4921875F, 0.0F}));
                }
                if (position == 13) {
                    backgroundImage.setColorFilter(new ColorMatrixColorFilter(new float[]{1.5625F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.565625F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.5234375F, 0.0F}));
                }
                if (position == 14) {
                    backgroundImage.setColorFilter(new ColorMatrixColorFilter(new float[]{0.9609375F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.6171875F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.40625F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.8046875F, 0.0F}));
                }
                if (position == 15) {
                    backgroundImage.setColorFilter(new ColorMatrixColorFilter(new float[]{0.7109375F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.34375F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.35625F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.9921875F, 0.0F}));
                }
                if (position == 16) {
                    backgroundImage.setColorFilter(new ColorMatrixColorFilter(new float[]{1.0703125F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.25F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.140625F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.4140625F, 0.0F}));
                }
                if (position == 17) {
                    // Example: red 100 becomes about 119.5, green 100 about 67.2 and blue 100
                    // about 39.8, a warm cast.
                    backgroundImage.setColorFilter(new ColorMatrixColorFilter(new float[]{1.1953125F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.671875F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.3984375F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.7265625F, 0.0F}));
                }
                if (position == 18) {
                    // Same colour factors as position 17 with a larger alpha factor.
                    backgroundImage.setColorFilter(new ColorMatrixColorFilter(new float[]{1.1953125F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.671875F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.3984375F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.8671875F, 0.0F}));
                }
            }
        });
    }

    public void initInterstitialRequest() {
        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // Registers test devices on the request before it is built.
        adRequestBuilder.params.addTestDevice(getString(R.string.SamsungTest));
        adRequestBuilder.params.addTestDevice(getString(R.string.HonorTest));
        adRequestBuilder.params.addTestDevice(getString(R.string.Realme));
        AdRequest adRequest = adRequestBuilder.build();
        // Loads into interstitialManager through its delegate; onCreate attached the listener
        // before calling this.
        interstitialManager.delegate.loadAd(adRequest.requestData);
    }

    public void loadFacebookInterstitial() {
        // Set before loadAd, so the load result reaches this listener; its callbacks only log.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("fb_load", "");

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Logs the numeric error code joined directly to the message.
                Log.e("fb_err", new StringBuilder()

                        .append(adError.getErrorCode())
                        .append(adError.getErrorMessage())
                        .toString()
                );

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }
        });
        interstitialAd.loadAd();
    }

    public void showInterstitial() {
        // Alternates networks: any value other than 1 takes the Facebook path, which stores 1, and
        // the AdMob path stores 2. Example: one save shows Facebook, the next AdMob, the one after
        // Facebook again.
        if (PrefsHelper.getInt(AdKeys.ADS) == 1) {
            Log.e("admobads", "done");
            showAdMobInterstitial();

        } else {
            Log.e("fbads", "done");
            showFacebookInterstitial();
        }
    }

    public void showAdMobInterstitial() {
        // MoPub is the fallback when the AdMob interstitial is missing or not loaded; if MoPub
        // isn't ready either, nothing shows.
        if (interstitialManager != null && interstitialManager.isLoaded()) {
            interstitialManager.delegate.show();
        } else {
            if (mopubInterstitial.isReady()) {
                mopubInterstitial.show();
            }

        }

        // The flag flips whether or not an ad was shown.
        PrefsHelper.putInt(AdKeys.ADS, 2);
    }

    public void showStickerDialog() {
        // Translucent theme with a transparent window background; the back view or a tap outside
        // dismisses it.
        final Dialog stickerDialog = new Dialog(this, android.R.style.Theme_Translucent);
        stickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        stickerDialog.setContentView(R.layout.sticker_dialog);
        stickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        stickerDialog.setCanceledOnTouchOutside(true);
        stickerDialog.findViewById(R.id.back_dialog).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerDialog.dismiss();
            }
        });
        // Given stickerIds, so grid position i maps to stickerIds.get(i) in the click handler
        // below.
        StickerAdapter adapter = new StickerAdapter(MainActivity.this.getApplicationContext(), MainActivity.this.stickerIds);
        GridView stickerGrid = stickerDialog.findViewById(R.id.gridStickerList);
        stickerGrid.setAdapter(adapter);
        stickerGrid.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The sticker is added before the dialog closes.
                MainActivity.this.addSticker(MainActivity.this.stickerIds.get(position));
                stickerDialog.dismiss();
            }
        });
        stickerDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // 1 is the request code used by the background-image button in onClick.
            if (requestCode == 1) {
                // try-with-resources closes both streams even when the copy fails; on success the
                // explicit closes below run first, and closing a closed stream has no effect.
                try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                     FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
                    // Copies in 1 KB chunks. A read error ends the copy and leaves the background
                    // as it was.
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int bytesRead;
                        try {
                            // A read error is logged and rethrown, so the outer catch shows "image
                            // not loaded".
                            bytesRead = inputStream.read(buffer);
                        } catch (IOException e) {
                            e.printStackTrace();
                            throw e;
                        }
                        if (bytesRead == -1) {
                            break;
                        }
                        try {
                            // A write error is only logged, and the loop keeps reading.
                            fileOutputStream.write(buffer, 0, bytesRead);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    fileOutputStream.close();
                    inputStream.close();
                    blendedBitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
                    String filePath = tempFile.getAbsolutePath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Reads only the image's width and height, without allocating its pixels.
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(filePath, options);
                    // Example: 4000 by 3000 halves to 2000 by 1500, then 1000 by 750, so
                    // sampleSize ends at 4.
                    int sampleSize = 1;
                    int width = options.outWidth;
                    int height = options.outHeight;
                    // halve the size until both sides fit within 1200 pixels
                    while (width > 1200 || height > 1200) {
                        width /= 2;
                        height /= 2;
                        sampleSize *= 2;
                    }
                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    options2.inSampleSize = sampleSize;
                    // Decodes at 1/sampleSize of each side, so each side is at most 1200 pixels.
                    blendedBitmap = BitmapFactory.decodeFile(filePath, options2);
                    backgroundImage.setImageBitmap(blendedBitmap);
                } catch (Exception e) {
                    Toast.makeText(this, "image not loaded", Toast.LENGTH_LONG).show();
                }
            }
            // Runs only for RESULT_OK, after the background has been handled.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(MainActivity.this, 5);
        alertDialogBuilder.setTitle("Alert !!");
        alertDialogBuilder.setMessage("Are You Sure You Want to Exit Without Saving? ");
        alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Yes ends the activity without saving; No only closes the alert.
                MainActivity.this.finish();
            }
        });
        alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            @SuppressLint("WrongConstant")
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        alertDialogBuilder.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_background:
                // Mode 2 makes gallery clicks pick a background image; only the image gallery is
                // left visible.
                backgroundMode = 2;

                findViewById(R.id.gradientGallery).setVisibility(View.GONE);
                findViewById(R.id.imageGallery).setVisibility(View.VISIBLE);
                findViewById(R.id.backgroundGallery).setVisibility(View.GONE);
                return;
            case R.id.btn_bgImage:
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                // The picked image comes back to onActivityResult under request code 1.
                startActivityForResult(intent, 1);
                return;
            case R.id.btn_gradient:
                // Mode 1 makes gallery clicks pick a gradient and reblend the photo.
                backgroundMode = 1;
                findViewById(R.id.gradientGallery).setVisibility(View.VISIBLE);
                findViewById(R.id.imageGallery).setVisibility(View.GONE);
                findViewById(R.id.backgroundGallery).setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before the findViewById calls below, which look up views in this layout.
        setContentView(R.layout.activity_main);
        // Created and loaded here, shown later by showFacebookInterstitial.
        interstitialAd = new InterstitialAd(MainActivity.this, getString(R.string.fb_interstitial));
        loadFacebookInterstitial();
        // Loaded now as the fallback that both show methods turn to.
        mopubInterstitial = new MoPubInterstitial(MainActivity.this, getString(R.string.mopub_inter));
        mopubInterstitial.setInterstitialAdListener(new MoPubInterstitialListener(MainActivity.this));
        mopubInterstitial.load();



        interstitialManager = new com.google.android.gms.ads.InterstitialAd(this);
        interstitialManager.setAdUnitId(getString(R.string.interstitial_full_screen));
        // The listener is attached before initInterstitialRequest starts the load, so load events
        // are reported to it.
        interstitialManager.setAdListener(new InterstitialAdCallback(this));
        initInterstitialRequest();
        // Slot for whichever banner loads; BannerAdListener shows the Facebook banner or falls
        // back to AdMob.
        LinearLayout layout = findViewById(R.id.layad);
        bannerAd = new AdView(this, getString(R.string.fb_banner), AdSize.BANNER_HEIGHT_50);
        bannerAd.setAdListener(new BannerAdListener(this, layout));
        bannerAd.loadAd();
        // Created before any button below can add a sticker.
        textStickers = new ArrayList<>();
        imageStickers = new ArrayList<>();
        stickerIds.add(R.drawable.s1);
        stickerIds.add(R.drawable.s2);
        stickerIds.add(R.drawable.s3);
        stickerIds.add(R.drawable.s4);
        stickerIds.add(R.drawable.s5);
        stickerIds.add(R.drawable.s6);
        stickerIds.add(R.drawable.s7);
        stickerIds.add(R.drawable.s8);
        stickerIds.add(R.drawable.s9);
        stickerIds.add(R.drawable.s10);
        stickerIds.add(R.drawable.s11);
        stickerIds.add(R.drawable.s12);
        stickerIds.add(R.drawable.s13);
        stickerIds.add(R.drawable.s14);
        stickerIds.add(R.drawable.s15);
        stickerIds.add(R.drawable.s16);
        stickerIds.add(R.drawable.s17);
        stickerIds.add(R.drawable.s19);
        stickerIds.add(R.drawable.s20);
        stickerIds.add(R.drawable.s21);
        stickerIds.add(R.drawable.s22);
        stickerIds.add(R.drawable.s23);
        stickerIds.add(R.drawable.s24);
        stickerIds.add(R.drawable.s25);
        stickerIds.add(R.drawable.s26);
        stickerIds.add(R.drawable.s27);
        stickerIds.add(R.drawable.s29);
        stickerIds.add(R.drawable.s30);
        stickerIds.add(R.drawable.s31);
        stickerIds.add(R.drawable.s32);
        stickerIds.add(R.drawable.s33);
        stickerIds.add(R.drawable.s34);
        stickerIds.add(R.drawable.s35);
        stickerIds.add(R.drawable.s36);
        stickerIds.add(R.drawable.s37);
        stickerIds.add(R.drawable.s38);
        stickerIds.add(R.drawable.s39);
        stickerIds.add(R.drawable.s40);
        stickerIds.add(R.drawable.s41);
        stickerIds.add(R.drawable.s42);
        stickerIds.add(R.drawable.s43);
        stickerIds.add(R.drawable.s44);
        stickerIds.add(R.drawable.s45);
        stickerIds.add(R.drawable.s46);
        stickerIds.add(R.drawable.s47);
        stickerIds.add(R.drawable.s48);
        // Its click handler reads backgroundImage, which is assigned further down; clicks can only
        // arrive after onCreate returns.
        initBackgroundGallery();
        mainLayout = findViewById(R.id.mainLayout);
        findViewById(R.id.image).setEnabled(false);
        findViewById(R.id.background).setEnabled(false);
        textButton = findViewById(R.id.btn_text);
        stickerButton = findViewById(R.id.btn_sticker);
        effectButton = findViewById(R.id.btn_effect);
        editingLayout = findViewById(R.id.activity_image_editing);
        saveButton = findViewById(R.id.save);
        ImageView imageView = findViewById(R.id.image);
        ImageView backgroundView = findViewById(R.id.background);
        backButton = findViewById(R.id.ic_back);
        backgroundImage = findViewById(R.id.imageBg);
        backgroundImage.setOnTouchListener(new EmptyTouchListener());
        ((WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(new Point());
        // StartActivity.decodedBitmap has to be set before this screen opens, since its width and
        // height are read on the next line.
        baseBitmap = StartActivity.decodedBitmap;
        // Cropping to the bitmap's own size keeps its dimensions.
        baseBitmap = ThumbnailUtils.extractThumbnail(baseBitmap, baseBitmap.getWidth(), baseBitmap.getHeight());
        // The gradient is cropped and scaled to the photo's size so DST_IN masks pixel for pixel.
        gradientBitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeResource(getResources(), R.drawable.gradient_1), baseBitmap.getWidth(), baseBitmap.getHeight());
        blendedBitmap = blendBitmaps(baseBitmap, gradientBitmap);
        @SuppressWarnings("deprecation") BitmapDrawable bitmapDrawable = new BitmapDrawable( blendedBitmap);
        // The masked photo is the image view's background drawable, not its image content.
        findViewById(R.id.image).setBackgroundDrawable(bitmapDrawable);
        backgroundImage = findViewById(R.id.imageBg);
        // A view keeps one touch listener, so this one replaces the EmptyTouchListener set above.
        backgroundImage.setOnTouchListener(new ImageTouchListener(this));
        gradientGallery = findViewById(R.id.gradientGallery);
        gradientGallery.setAdapter(new GradientAdapter(this));
        // Both galleries share onItemClick; backgroundMode tells which one is acting.
        gradientGallery.setOnItemClickListener(this);
        imageGallery = findViewById(R.id.imageGallery);
        imageGallery.setAdapter(new ImageGalleryAdapter(this));
        imageGallery.setOnItemClickListener(this);
        findViewById(R.id.btn_background).setOnClickListener(this);
        findViewById(R.id.btn_gradient).setOnClickListener(this);
        findViewById(R.id.btn_bgImage).setOnClickListener(this);
        String sdir = Environment.getExternalStorageDirectory().toString();
        // Made whether or not external storage is mounted.
        File path = new File(sdir + "/" + getString(R.string.app_name) + "/temp");
        path.mkdirs();
        // Falls back to the app's internal files folder when external storage isn't mounted.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempFile = new File(sdir + "/" + getString(R.string.app_name) + "/temp/", "dual_exposure.jpg");
        } else {
            tempFile = new File(getFilesDir(), "dual_exposure.jpg");
        }

        textButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showTextDialog();
            }
        });

        stickerButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showStickerDialog();
            }
        });
        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("---vvh---", " Save onClick: ");
                // Edit mode is turned off first, so the capture shows stickers out of edit mode.
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                if (activeTextSticker != null) {
                    activeTextSticker.setInEdit(false);
                }

                // Draws mainLayout with all its sticker children into one bitmap.
                Bitmap bitmap = captureLayout(mainLayout);
                if (bitmap != null) {
                    if (!saveBitmap(bitmap)) {
                        Toast.makeText(MainActivity.this, "save failed", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // ShareActivity is started and this screen finished before the interstitial is
                    // shown.
                    startActivity(new Intent(MainActivity.this, ShareActivity.class));


                    finish();

                    showInterstitial();

                } else {
                    Toast.makeText(MainActivity.this, "bitmap null", Toast.LENGTH_LONG).show();
                }
            }
        });

        effectButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the filter gallery alone; backgroundMode stays as it is because this
                // gallery has its own listener.
                backgroundGallery.setVisibility(View.VISIBLE);
                gradientGallery.setVisibility(View.GONE);
                imageGallery.setVisibility(View.GONE);

            }
        });

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same confirmation as the hardware back key.
                onBackPressed();
            }
        });
        mainLayout.setOnTouchListener(new OnTouchListener() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                if (activeTextSticker != null) {
                    activeTextSticker.setInEdit(false);
                }

                // false leaves the touch unconsumed, so the view's own touch handling still runs
                // after this.
                return false;
            }
        });
        editingLayout.setOnClickListener(new OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // A click on the editing area also takes both stickers out of edit mode.
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                if (activeTextSticker != null) {
                    activeTextSticker.setInEdit(false);
                }
            }
        });
    }

    @SuppressLint("NewApi")
    public void addSticker(int id) {
        final StickerView sticker = new StickerView(MainActivity.this);
        sticker.setImageResource(id);
        sticker.setOperationListener(new StickerView.StickerOperationListener() {
            @Override
            public void onDeleteClick() {
                imageStickers.remove(sticker);
                mainLayout.removeView(sticker);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                // selectedSticker is set by addSticker before this sticker can report an edit, so
                // it is not null here.
                selectedSticker.setInEdit(false);
                selectedSticker = stickerView;
                selectedSticker.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // Moves the sticker to the end of imageStickers and above the other children.
                int position = imageStickers.indexOf(stickerView);
                // Example: imageStickers [A, B, C] and onTop(B): index 1 is not 2, so B is moved
                // to give [A, C, B].
                if (position != imageStickers.size() - 1) {
                    View sticker1 = imageStickers.remove(position);
                    imageStickers.add(imageStickers.size(), sticker1);
                }
                mainLayout.bringChildToFront(stickerView);
            }
        });
        // The sticker covers mainLayout and is listed after being added.
        mainLayout.addView(sticker, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        imageStickers.add(sticker);
        // The previous image sticker leaves edit mode before the new one takes it.
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
        selectedSticker = sticker;
        sticker.setInEdit(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each ad object is null-checked because any of them may not have been created.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        if (adMobBanner != null) {
            adMobBanner.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (mopubInterstitial != null) {
            mopubInterstitial.destroy();
        }
        try {
            // tempFile is assigned in onCreate, so only the file's existence needs checking.
            if (tempFile.exists()) {
                tempFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (backgroundMode == 1) {
            // Each pick decodes the gradient again at the photo's size, then reblends from
            // baseBitmap, so earlier gradients don't build up.
            gradientBitmap = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeResource(getResources(), gradientIds[position]), baseBitmap.getWidth(),
                    baseBitmap.getHeight());
            blendedBitmap = blendBitmaps(baseBitmap, gradientBitmap);
            @SuppressWarnings("deprecation") BitmapDrawable bitmapDrawable = new BitmapDrawable( blendedBitmap);
            //noinspection deprecation
            findViewById(R.id.image).setBackgroundDrawable(bitmapDrawable);
        } else if (backgroundMode == 2) {
            // Sets the background's image; its matrix and colour filter stay as they were.
            backgroundImage.setImageResource(backgroundIds[position]);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // MoPub is told of each lifecycle step, along with onResume and onStop below.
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

    public void showFacebookInterstitial() {
        Log.e("showclick", "click");

        // The MoPub interstitial is the fallback when the Facebook one isn't loaded.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else if (mopubInterstitial.isReady()) {
            mopubInterstitial.show();
        }

        // Stores 1 so the next showInterstitial call takes the AdMob path.
        PrefsHelper.putInt(AdKeys.ADS, 1);
    }

    /**
     * Moves, zooms and turns the background image: one finger drags, while two fingers scale by
     * their spacing about their midpoint and turn by the change in their angle about the view's
     * centre. It works on the activity's shared startMatrix and currentMatrix.
     */
    public static class ImageTouchListener implements OnTouchListener {
        public final MainActivity activity;
        public ImageView targetView;
        public PointF startPoint = new PointF();
        public PointF midPoint = new PointF();
        /**
         * 1.0 keeps the scale division defined before a second finger has set the real spacing.
         */
        public float oldDistance = 1.0f;
        public float startAngle;
        public float downX;
        public float downY;
        public float lastX;
        public float lastY;
        /**
         * 0 after a finger lifts, 1 for one finger, 2 for two; move events translate in any mode
         * other than 2.
         */
        public int touchMode = 0;

        public ImageTouchListener(MainActivity activity) {
            this.activity = activity;
        }

        /**
         * Distance between the first two pointers, so two have to be down. Example: (0, 0) and
         * (300, 400) give 500.
         */
        public static float spacing(MotionEvent event) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt((double) ((x * x) + (y * y)));
        }

        /**
         * Angle of the line from pointer 1 to pointer 0, in degrees from -180 to 180.
         */
        public static float rotation(MotionEvent event) {
            return (float) Math.toDegrees(Math.atan2((double) (event.getY(0) - event.getY(1)), (double) (event.getX(0) - event.getX(1))));
        }

        @Override
        public final boolean onTouch(View v, MotionEvent event) {
            targetView = (ImageView) v;
            float distance;
            // Masking drops the pointer index.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    // The drag is measured from the matrix as it was at touch-down.
                    activity.startMatrix.set(activity.currentMatrix);
                    startPoint.set(event.getX(), event.getY());
                    downX = event.getX();
                    downY = event.getY();
                    touchMode = 1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    lastX = event.getX();
                    float dy = event.getY();
                    lastY = dy;

                    if (Math.abs(Math.abs(downX) - Math.abs(lastX)) <= 10.0f) {
                        Math.abs(Math.abs(downY) - Math.abs(dy));
                    }
                    if (touchMode != 2) {
                        activity.currentMatrix.set(activity.startMatrix);
                        // Offset from the start point applied to the snapshot. Example: down at
                        // (100, 100) and now at (130, 90) moves the image 30 right and 10 up.
                        activity.currentMatrix.postTranslate(event.getX() - startPoint.x, event.getY() - startPoint.y);
                    } else {
                        distance = spacing(event);
                        activity.currentMatrix.set(activity.startMatrix);
                        // A spacing of 10 pixels or less skips scaling. Example: fingers 200 apart
                        // at the second touch and 300 apart now give a scale of 1.5 about their
                        // first midpoint.
                        if (distance > 10.0f) {
                            float scale = distance / oldDistance;
                            activity.currentMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        }
                        // The turn is the current angle less startAngle, about the view's centre.
                        // Example: 30 degrees at the start and 75 now turn it 45. Integer halving
                        // drops the half pixel, so a width of 301 gives a pivot at 150.
                        activity.currentMatrix.postRotate(rotation(event) - startAngle, (float) (targetView.getMeasuredWidth() / 2), (float) (targetView.getMeasuredHeight() / 2));
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    startAngle = rotation(event);
                    oldDistance = spacing(event);
                    // The two-finger gesture is measured from the matrix at this moment.
                    activity.startMatrix.set(activity.currentMatrix);
                    midPoint.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
                    touchMode = 2;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // The finger that stays starts a new drag from the zoomed and turned matrix.
                    int stays = event.getActionIndex() == 0 ? 1 : 0;
                    activity.startMatrix.set(activity.currentMatrix);
                    startPoint.set(event.getX(stays), event.getY(stays));
                    touchMode = 0;
                    break;
                default:
                    break;
            }
            // The matrix is applied after every event; an ImageView uses it when its scale type is
            // MATRIX.
            targetView.setImageMatrix(activity.currentMatrix);
            // true consumes the touch, so the later move and pointer events keep arriving.
            return true;
        }
    }

    public void setActiveSticker(StickerView stickerView) {
        // The previous sticker is cleared before the field is replaced, or it would stay in edit
        // mode.
        if (activeTextSticker != null) {
            activeTextSticker.setInEdit(false);
        }
        activeTextSticker = stickerView;
        stickerView.setInEdit(true);
    }

    public final Bitmap captureLayout(RelativeLayout layout) {
        // A width or height of 0 makes createBitmap throw, so this needs a laid-out layout, which
        // the save button provides.
        Bitmap capturedBitmap = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(capturedBitmap);
        // draw renders the layout's own background and every child, stickers included.
        layout.draw(canvas);
        return capturedBitmap;
    }

    /**
     * Masks bitmap1 by the alpha of bitmap2. Under DST_IN, output alpha is destination alpha times
     * source alpha. Example: an opaque base pixel under a gradient pixel with alpha 128 comes out
     * with alpha 128. The output takes bitmap1's size.
     */
    public static Bitmap blendBitmaps(Bitmap bitmap1, Bitmap bitmap2) {
        int width = bitmap1.getWidth();
        int height = bitmap1.getHeight();
        Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // The base is drawn first with no paint, so it becomes the destination.
        canvas.drawBitmap(bitmap1, 0.0f, 0.0f, null);
        // The gradient is drawn as the source under DST_IN, so its colours are not used; only its
        // alpha scales the base.
        canvas.drawBitmap(bitmap2, 0.0f, 0.0f, paint);
        paint.setXfermode(null);
        return createBitmap;
    }

    /**
     * Finds the smallest box holding every pixel with alpha above 0, reading each pixel once, so
     * it costs width times height getPixel calls. Example: opaque pixels only in columns 10 to 59
     * and rows 5 to 34 give a 50 by 30 crop at (10, 5). Returns null when every pixel is
     * transparent.
     */
    public Bitmap cropToContent(Bitmap bitmap) {
        // Bounds start inverted, so the first opaque pixel sets all four.
        int cropLeft = bitmap.getWidth();
        int cropTop = bitmap.getHeight();
        int cropRight = -1;
        int cropBottom = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Alpha is the top byte of the ARGB int.
                int alpha = (bitmap.getPixel(x, y) >> 24) & 255;
                if (alpha > 0) {
                    if (x < cropLeft) cropLeft = x;
                    if (x > cropRight) cropRight = x;
                    if (y < cropTop) cropTop = y;
                    if (y > cropBottom) cropBottom = y;
                }
            }
        }
        // Still inverted means no pixel was opaque.
        if (cropRight < cropLeft || cropBottom < cropTop) {
            return null;
        }
        // Bounds are inclusive, hence the +1: columns 10 to 59 give a width of 50.
        return Bitmap.createBitmap(bitmap, cropLeft, cropTop, cropRight - cropLeft + 1, cropBottom - cropTop + 1);
    }
}
