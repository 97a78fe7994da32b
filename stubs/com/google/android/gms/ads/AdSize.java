// Stand-in for the Google Mobile Ads SDK's banner sizes: no ad server exists here.
package com.google.android.gms.ads;

public enum AdSize {
    BANNER
}
