package evbevex.doubleexposure.multiplephoto;

import java.util.ArrayList;

/**
 * Values shared between the screens.
 */
public class AppData {
    public static final String appName = "Double Exposure";
    public static final String shareText = "Look at the photo I blended.";
    // The app's own store page, appended to the text that shares the app.
    public static final String shareLink = "https://play.google.com/store/apps/details?id=evbevex.doubleexposure.multiplephoto";
    // The publisher's page of apps, opened by the start screen's more button.
    public static final String moreAppsUrl = "https://play.google.com/store/apps/developer?id=evbevex";
    // The saved pictures that My Creations lists, rebuilt by its loadImages.
    public static final ArrayList<String> imagePaths = new ArrayList<>();
    // The picture that ShareActivity shows and shares: set by a save and by a tap in My Creations.
    public static String selectedImagePath;
    // Taps in My Creations; every second one also shows an interstitial.
    public static int clickCount;
}
