// Stand-in for the Google Mobile Ads SDK's native ad options: no ad server exists here.
package evbevex.doubleexposure.multiplephoto;

public class NativeAdOptions {
    public final NativeVideoConfig videoConfig;

    public NativeAdOptions(NativeVideoConfig videoConfig) {
        this.videoConfig = videoConfig;
    }

    public static class Builder {
        private NativeVideoConfig videoConfig;

        public Builder setVideoConfig(NativeVideoConfig videoConfig) {
            this.videoConfig = videoConfig;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(videoConfig);
        }
    }
}
