// Stand-in for the Google Mobile Ads SDK's mediation adapter creator: no ad server exists here.
package evbevex.doubleexposure.multiplephoto;

public class AdapterCreator {
}
