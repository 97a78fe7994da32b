// Stand-in for the Google Mobile Ads SDK's client registry: no ad server exists here.
package evbevex.doubleexposure.multiplephoto;

import android.content.Context;

public class AdClientRegistry {
    public static final AdClientRegistry instance = new AdClientRegistry();

    public final LoaderFactory loaderFactory = new LoaderFactory();

    public static class LoaderFactory {
        public AdLoaderClient createLoaderClient(Context context, String adUnitId, AdapterCreator adapterCreator) {
            return new AdLoaderClient();
        }
    }
}
