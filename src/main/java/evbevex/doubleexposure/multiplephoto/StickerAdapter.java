package evbevex.doubleexposure.multiplephoto;

import android.content.Context;

import java.util.List;

/**
 * The sticker grid: one sticker drawable a cell, in the editor's stickerIds order.
 */
public class StickerAdapter extends BackgroundAdapter {
    public StickerAdapter(Context context, List<Integer> stickerIds) {
        super(context, stickerIds);
    }
}
