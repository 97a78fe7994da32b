// Stand-in for the Google Mobile Ads SDK's banner sizes: no ad server exists here.
package evbevex.doubleexposure.multiplephoto;

public enum AdSizes {
    BANNER
}
