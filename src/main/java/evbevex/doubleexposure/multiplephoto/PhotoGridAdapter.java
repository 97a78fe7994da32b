/*
 * Turns the list of saved-picture paths into grid cells. Each cell is a new ImageView 300 pixels
 * high, filled with a centre crop of the picture that ImageLoader decodes on the spot. A tap
 * passes the cell's position back to the listener, which looks up the path itself.
 */
package evbevex.doubleexposure.multiplephoto;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The My Creations grid: one picture a cell, a tap reported to the PhotoClickListener.
 */
public class PhotoGridAdapter extends BaseAdapter {
    public final Context context;
    /**
     * The list is held by reference, so changes to it appear once the grid is told its data
     * changed.
     */
    public final ArrayList<String> paths;
    public final PhotoClickListener listener;

    public PhotoGridAdapter(Context context, ArrayList<String> paths, PhotoClickListener listener) {
        this.context = context;
        this.paths = paths;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 300));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.with(context).load(paths.get(position)).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the index into paths at the time this cell was built.
                listener.onPhotoClick(position);
            }
        });
        return imageView;
    }
}
