// Stand-in for the Google Mobile Ads SDK's native ad loader: no ad server exists here.
package com.google.android.gms.ads;

import android.content.Context;

import evbevex.doubleexposure.multiplephoto.AdLoaderClient;

public class AdLoader {
    private final AdLoaderClient client;

    public AdLoader(Context context, AdLoaderClient client) {
        this.client = client;
    }

    public void loadAd(AdRequest request) {
        client.loadAd(request);
    }
}
