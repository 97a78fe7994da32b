// Stand-in for the Google Mobile Ads SDK's native video options: no ad server exists here.
package evbevex.doubleexposure.multiplephoto;

public class NativeVideoConfig {
    public NativeVideoConfig(Builder builder, Object extra) {
    }

    public static class Builder {
    }
}
