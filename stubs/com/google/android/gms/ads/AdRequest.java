// Stand-in for the Google Mobile Ads SDK's ad request: no ad server exists here, so a request only
// carries its test devices.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public final Params requestData;

    public AdRequest(Params requestData) {
        this.requestData = requestData;
    }

    public static class Params {
        public final List<String> testDevices = new ArrayList<>();

        public void addTestDevice(String device) {
            testDevices.add(device);
        }
    }

    public static class Builder {
        public final Params params = new Params();

        public AdRequest build() {
            return new AdRequest(params);
        }
    }
}
