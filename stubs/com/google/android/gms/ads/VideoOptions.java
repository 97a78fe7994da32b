// Stand-in for the Google Mobile Ads SDK's native video options: no ad server exists here.
package com.google.android.gms.ads;

public class VideoOptions {
    public VideoOptions(Builder builder, Object extra) {
    }

    public static class Builder {
    }
}
