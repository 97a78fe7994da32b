/*
 * Keeps all placement in one Matrix that maps bitmap pixels to view pixels. Placement sets it to a
 * centring translation, a drag adds translations, and the green handle rebuilds it from a snapshot
 * taken at touch-down. Drawing, handle positions and hit tests all read this same matrix, through
 * the mapped corners or its inverse, so they stay in step at any rotation. A gesture's mode is
 * chosen on ACTION_DOWN and decides what each later MOVE does until UP or CANCEL.
 */
package evbevex.doubleexposure.multiplephoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A movable sticker covering its whole parent. It draws one bitmap through a matrix, centred at
 * first. In edit mode a frame surrounds the bitmap with three round handles: delete (red, top
 * left), bring to front (blue, bottom left) and scale-and-rotate (green, bottom right). Touches
 * that miss both the bitmap and the handles are not consumed, so they reach the views below.
 */
public class StickerView extends View {

    /** Callbacks for the handles and for selecting the sticker. */
    public interface StickerOperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * These modes set what MOVE events do: nothing, translate, or scale and rotate about the
     * centre.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_SCALE_ROTATE = 2;

    public Bitmap bitmap;
    public final Matrix matrix = new Matrix();
    public boolean inEdit;
    public StickerOperationListener operationListener;
    /** True once the bitmap has been centred in the view. */
    public boolean placed;

    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint topPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint scalePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float handleRadius;

    private int mode = MODE_NONE;
    private float lastX;
    private float lastY;
    /**
     * The matrix as it was when a scale-and-rotate began. Every MOVE restarts from it, so the
     * change applied is the total since touch-down, not a sum of steps.
     */
    private final Matrix downMatrix = new Matrix();
    /**
     * The bitmap's centre in view coordinates: the midpoint of the mapped top-left and
     * bottom-right corners. This holds under any mix of translation, scale and rotation.
     */
    private final float[] centre = new float[2];
    private float downDistance;
    private float downAngle;

    public StickerView(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        // The radius in pixels for 12 dp: at density 2 it is 24 pixels.
        handleRadius = 12 * density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        deletePaint.setColor(0xFFE53935);
        topPaint.setColor(0xFF1E88E5);
        scalePaint.setColor(0xFF43A047);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Clearing placed re-centres the new bitmap with a plain translation, dropping any earlier
        // moves, scale and rotation. If the view has no size yet, centring waits for onSizeChanged
        // or onDraw.
        placed = false;
        placeIfNeeded();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(StickerOperationListener listener) {
        operationListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeIfNeeded();
    }

    /** Centres the bitmap once both it and the view have a size. */
    private void placeIfNeeded() {
        if (placed || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // Example: a 400 by 300 bitmap in a 1080 by 1920 view is moved to (340, 810).
        matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
        placed = true;
    }

    /** The bitmap's corners after the matrix: top-left, top-right, bottom-right, bottom-left. */
    private float[] corners() {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        placeIfNeeded();
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 4; i++) {
                // j wraps from 3 back to 0, so the fourth line closes the frame.
                int j = (i + 1) % 4;
                canvas.drawLine(c[2 * i], c[2 * i + 1], c[2 * j], c[2 * j + 1], framePaint);
            }
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawCircle(c[6], c[7], handleRadius, topPaint);
            canvas.drawCircle(c[4], c[5], handleRadius, scalePaint);
        }
    }

    /** A handle answers within about 1.4 times its drawn radius, to be easy to hit. */
    private boolean hitsHandle(float x, float y, float hx, float hy) {
        float dx = x - hx;
        float dy = y - hy;
        // Comparing squared distances against twice the squared radius gives a reach of the radius
        // times the square root of 2: with a 24 pixel radius, about 33.9 pixels.
        return dx * dx + dy * dy <= handleRadius * handleRadius * 2;
    }

    private boolean hitsBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // A matrix scaled to zero has no inverse; dragging the green handle onto the centre
        // produces one. The bitmap can then no longer be hit.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (bitmap == null) {
                    return false;
                }
                float[] c = corners();
                // Handles are tested before the bitmap, in the order delete, front, scale. Where
                // they overlap the bitmap or each other, the first match wins.
                if (inEdit && hitsHandle(x, y, c[0], c[1])) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                } else if (inEdit && hitsHandle(x, y, c[6], c[7])) {
                    if (operationListener != null) {
                        operationListener.onTop(this);
                    }
                } else if (inEdit && hitsHandle(x, y, c[4], c[5])) {
                    mode = MODE_SCALE_ROTATE;
                    downMatrix.set(matrix);
                    centre[0] = (c[0] + c[4]) / 2;
                    centre[1] = (c[1] + c[5]) / 2;
                    downDistance = distanceToCentre(x, y);
                    downAngle = angleAroundCentre(x, y);
                } else if (hitsBitmap(x, y)) {
                    if (operationListener != null) {
                        operationListener.onEdit(this);
                    }
                    mode = MODE_DRAG;
                } else {
                    // Returning false on DOWN leaves the whole gesture to the views below.
                    return false;
                }
                // Delete and front taps also consume the gesture, but mode stays MODE_NONE from
                // the last UP, so their MOVE events change nothing.
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == MODE_SCALE_ROTATE && downDistance > 0) {
                    // Example: a touch that went down 100 pixels right of the centre and is now
                    // 150 pixels below it gives a scale of 1.5 and a 90 degree clockwise turn,
                    // since y grows downward.
                    float scale = distanceToCentre(x, y) / downDistance;
                    matrix.set(downMatrix);
                    matrix.postScale(scale, scale, centre[0], centre[1]);
                    matrix.postRotate(angleAroundCentre(x, y) - downAngle, centre[0], centre[1]);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting here is what leaves mode at MODE_NONE for a later delete or front tap.
                mode = MODE_NONE;
                return true;
            default:
                // Only a view that took the DOWN receives the rest of the gesture.
                return true;
        }
    }

    private float distanceToCentre(float x, float y) {
        return (float) Math.hypot(x - centre[0], y - centre[1]);
    }

    private float angleAroundCentre(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - centre[1], x - centre[0]));
    }
}
