/*
 * Supplies one TextView for each asset font path, each showing the same sample word so the fonts
 * can be compared side by side. Grid positions map directly to indexes of fontFiles.
 */
package evbevex.doubleexposure.multiplephoto;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The text dialog's font grid: a sample word a cell, in that cell's asset font.
 */
public class FontListAdapter extends BaseAdapter {
    public final Context context;
    public final String[] fontFiles;

    public FontListAdapter(Context context, String[] fontFiles) {
        this.context = context;
        this.fontFiles = fontFiles;
    }

    @Override
    public int getCount() {
        return fontFiles.length;
    }

    @Override
    public Object getItem(int position) {
        return fontFiles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A path that is missing from assets makes Typeface.createFromAsset throw, so every entry
        // must name an existing font file.
        TextView textView = new TextView(context);
        textView.setText("Abc");
        // 24 is in scaled pixels, the TextView default unit, while the padding below is in raw
        // pixels.
        textView.setTextSize(24);
        textView.setTextColor(0xFFFFFFFF);
        textView.setPadding(16, 16, 16, 16);
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), fontFiles[position]));
        return textView;
    }
}
