// Stand-in for the Google Mobile Ads SDK: it only carries the native ad options to the loader.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.formats.NativeAdOptions;

public class zzaby {
    public final NativeAdOptions options;

    public zzaby(NativeAdOptions options) {
        this.options = options;
    }
}
