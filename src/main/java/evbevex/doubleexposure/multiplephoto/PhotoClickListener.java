package evbevex.doubleexposure.multiplephoto;

/**
 * Told which picture of the My Creations grid was tapped.
 */
public interface PhotoClickListener {
    void onPhotoClick(int position);
}
