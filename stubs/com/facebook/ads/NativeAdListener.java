// Stand-in for the Facebook Audience Network SDK: no ad server exists here.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
