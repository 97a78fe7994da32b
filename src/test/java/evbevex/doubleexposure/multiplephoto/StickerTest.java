/*
 * Robolectric tests of the editor's stickers, built on EditorTest's helpers for opening the
 * editor, sending touches and running posted work. One test goes through the text dialog: its
 * font, colour and keyboard panels, the gravity cycle, the empty-text check and the trimmed text
 * sticker it adds. The other places two image stickers and then selects, drags, scales and turns,
 * raises and deletes them, and checks that touches beside a sticker reach the background. Native
 * graphics mode lets the tests compare bitmaps and read pixels from captured layouts.
 */
package evbevex.doubleexposure.multiplephoto;

import static evbevex.doubleexposure.multiplephoto.EditorTest.drag;
import static evbevex.doubleexposure.multiplephoto.EditorTest.editor;
import static evbevex.doubleexposure.multiplephoto.EditorTest.idle;
import static evbevex.doubleexposure.multiplephoto.EditorTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import evbevex.doubleexposure.multiplephoto.Activity.MainActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {
    static boolean shows(MainActivity m, int drawable) {
        // sameAs is true only when both bitmaps have the same size, config and pixels, so this
        // checks which alignment icon is shown.
        return EditorTest.shown(m.iv_gravity).sameAs(BitmapFactory.decodeResource(m.getResources(), drawable));
    }

    /**
     * Checks that the grid lists stickerIds in order, clicks the given position, checks that the
     * dialog closed, and returns the editor's selected sticker.
     */
    static StickerView pickSticker(MainActivity m, int position) {
        m.findViewById(R.id.btn_sticker).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.gridStickerList);
        assertEquals(m.stickerIds, EditorTest.items(grid));
        grid.performItemClick(null, position, position);
        assertFalse(dialog.isShowing());
        idle();
        return m.selectedSticker;
    }

    /**
     * A down and an up at one point with no move in between, which the editor reads as a tap.
     */
    static void tap(MainActivity m, float x, float y) {
        touch(m.mainLayout, MotionEvent.ACTION_DOWN, x, y);
        touch(m.mainLayout, MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void textDialogAddsTrimmedTextSticker() {
        MainActivity m = editor();
        m.findViewById(R.id.btn_text).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        m.fontStyleButton.performClick();
        assertEquals(View.VISIBLE, m.lyfontlist.getVisibility());
        m.colorButton.performClick();
        assertEquals(View.VISIBLE, m.lycolorlist.getVisibility());
        assertEquals(View.GONE, m.lyfontlist.getVisibility());
        m.keyboardButton.performClick();
        assertEquals(View.GONE, m.lycolorlist.getVisibility());

        assertEquals(Arrays.asList(m.fontFiles), EditorTest.items(m.fontGrid));
        // Choosing a font must put the editor's current typeface on the text field itself.
        m.fontGrid.performItemClick(null, 13, 13);
        assertSame(m.currentTypeface, m.editText.getTypeface());
        m.colorGrid.performItemClick(null, 0, 0);
        assertEquals(Color.RED, m.editText.getCurrentTextColor());
        // Each click moves the alignment on: right, then left, then centre. The mask drops the
        // vertical gravity bits that getGravity also returns.
        int[] gravities = {Gravity.RIGHT, Gravity.LEFT, Gravity.CENTER_HORIZONTAL};
        int[] icons = {R.drawable.alignright, R.drawable.alignleft, R.drawable.aligncenter};
        for (int i = 0; i < 3; i++) {
            m.iv_gravity.performClick();
            assertEquals(gravities[i], m.editText.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
            assertTrue(shows(m, icons[i]));
        }

        m.iv_done.performClick();
        // With empty text, Done only shows a toast and the dialog stays open.
        assertEquals("text empty", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        m.editText.setText("Hi");
        m.iv_done.performClick();
        assertFalse(dialog.isShowing());
        // The new text sticker is added as the topmost child of mainLayout and goes straight into
        // edit mode.
        StickerView sticker = (StickerView) m.mainLayout.getChildAt(m.mainLayout.getChildCount() - 1);
        assertSame(sticker, m.textStickers.get(0));
        assertTrue(sticker.inEdit);
        // Trimmed to the red text: its edges hold text pixels.
        Bitmap text = sticker.bitmap;
        // The bitmap must be narrower than the layout and under 100 px tall, so it is cut to the
        // text rather than kept at the layout's full size.
        assertTrue(text.getWidth() < m.mainLayout.getWidth() && text.getHeight() < 100);
        boolean red = false;
        boolean left = false;
        // A red pixel in the middle column proves the text colour was used, and any
        // non-transparent pixel in column 0 proves that no blank margin was left on the left.
        for (int y = 0; y < text.getHeight(); y++) {
            red |= text.getPixel(text.getWidth() / 2, y) == Color.RED;
            left |= Color.alpha(text.getPixel(0, y)) > 0;
        }
        assertTrue(red && left);

        // A second text sticker takes edit mode from the first.
        m.findViewById(R.id.btn_text).performClick();
        idle();
        m.editText.setText("Yo");
        m.iv_done.performClick();
        // A second sticker is added to textStickers, and only the newest one stays in edit mode.
        assertEquals(2, m.textStickers.size());
        assertFalse(sticker.inEdit);
        assertTrue(((StickerView) m.textStickers.get(1)).inEdit);
    }

    @Test
    public void stickersSelectDragScaleTurnRaiseAndDelete() {
        MainActivity m = editor();
        StickerView a = pickSticker(m, 1);
        // A picked sticker is placed on top of mainLayout.
        assertSame(a, m.mainLayout.getChildAt(m.mainLayout.getChildCount() - 1));
        assertTrue(a.inEdit);
        // Centred 96x96 in the 320x194 layout, framed by red, blue and green handles.
        Bitmap shot = m.captureLayout(m.mainLayout);
        assertEquals(BitmapFactory.decodeResource(m.getResources(), m.stickerIds.get(1)).getPixel(48, 48), shot.getPixel(160, 97));
        assertEquals(0xFFE53935, shot.getPixel(112, 49));
        assertEquals(0xFF1E88E5, shot.getPixel(112, 145));
        assertEquals(0xFF43A047, shot.getPixel(208, 145));

        StickerView b = pickSticker(m, 0);
        assertFalse(a.inEdit);
        // b is now selected. Dragging its centre 110 px to the right moves its left edge from 112
        // to 222, and a, which is no longer in edit mode, no longer draws its red handle at (112,
        // 49).
        drag(m, 160, 97, 270, 97);
        float[] corner = {0, 0};
        b.matrix.mapPoints(corner);
        assertEquals(222, corner[0], 0.01);
        assertNotEquals(0xFFE53935, m.captureLayout(m.mainLayout).getPixel(112, 49));

        // b has moved away, so a tap at the centre hits a and selects it alone.
        tap(m, 160, 97);
        assertSame(a, m.selectedSticker);
        assertTrue(a.inEdit);
        assertFalse(b.inEdit);
        // (112, 145) is a's blue handle, which raises a: it moves to the end of imageStickers and
        // to the top of mainLayout.
        tap(m, 112, 145);
        assertEquals(Arrays.asList(b, a), m.imageStickers);
        assertSame(a, m.mainLayout.getChildAt(m.mainLayout.getChildCount() - 1));

        // Bottom-right handle pulled twice as far from the centre and a quarter turn on.
        drag(m, 208, 145, 64, 193);
        float[] unit = {1, 0};
        a.matrix.mapVectors(unit);
        assertEquals(0, unit[0], 0.01);
        assertEquals(2, unit[1], 0.01);

        float[] delete = {0, 0};
        // The sticker's own (0, 0) is its top-left corner, where the red delete handle sits, so
        // mapping it gives the point to tap.
        a.matrix.mapPoints(delete);
        tap(m, delete[0], delete[1]);
        // Deleting removes a from both the layout and imageStickers.
        assertEquals(-1, m.mainLayout.indexOfChild(a));
        assertEquals(Arrays.asList(b), m.imageStickers);

        // A touch beside the sticker reaches the background.
        touch(m.mainLayout, MotionEvent.ACTION_DOWN, 20, 180);
        touch(m.mainLayout, MotionEvent.ACTION_MOVE, 30, 180);
        float[] origin = {0, 0};
        m.backgroundImage.getImageMatrix().mapPoints(origin);
        assertEquals(10, origin[0], 0.01);
    }
}
