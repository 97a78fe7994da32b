/*
 * Backs an AdapterView with a list of drawable resource ids. Each cell is a new ImageView holding
 * its drawable, scaled down with its aspect ratio kept so it fits 120 by 120 pixels. Subclasses
 * only choose the id list.
 */
package evbevex.doubleexposure.multiplephoto;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * A strip or grid of drawables, one a cell, each fitted within THUMB_SIZE pixels.
 */
public class BackgroundAdapter extends BaseAdapter {
    /**
     * The cap is in raw pixels, not dp, so a thumbnail's size on screen varies with the display
     * density.
     */
    public static final int THUMB_SIZE = 120;
    public final Context context;
    public final List<Integer> drawableIds;

    public BackgroundAdapter(Context context, List<Integer> drawableIds) {
        this.context = context;
        this.drawableIds = drawableIds;
    }

    @Override
    public int getCount() {
        return drawableIds.size();
    }

    @Override
    public Object getItem(int position) {
        return drawableIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(context);
        // Without adjustViewBounds the max width and height are ignored. With it, a 400 by 200
        // drawable shows as 120 by 60.
        imageView.setAdjustViewBounds(true);
        imageView.setMaxWidth(THUMB_SIZE);
        imageView.setMaxHeight(THUMB_SIZE);
        imageView.setImageResource(drawableIds.get(position));
        return imageView;
    }
}
