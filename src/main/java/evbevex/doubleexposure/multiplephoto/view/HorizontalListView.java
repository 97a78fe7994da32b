package evbevex.doubleexposure.multiplephoto.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * A horizontal, scrolling row of an adapter's views that reports taps to its
 * OnItemClickListener: the platform's Gallery.
 */
@SuppressWarnings("deprecation")
public class HorizontalListView extends Gallery {
    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
