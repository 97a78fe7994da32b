package evbevex.doubleexposure.multiplephoto.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import evbevex.doubleexposure.multiplephoto.R;

/**
 * Crop screen. It shows StartActivity.decodedBitmap; a drag on the picture marks the part to keep.
 * Done crops decodedBitmap to that part, or keeps the whole picture when nothing or an empty area
 * was marked, stores the result back in decodedBitmap and opens the editor.
 */
public class CropActivity extends Activity {
    public CropImageView cropImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);

        cropImageView = findViewById(R.id.cropImage);
        cropImageView.setImageBitmap(StartActivity.decodedBitmap);

        findViewById(R.id.iv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartActivity.decodedBitmap = cropImageView.cropBitmap(StartActivity.decodedBitmap);
                startActivity(new Intent(CropActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    /**
     * The picture, fitted into the view, with the marked rectangle drawn over it.
     */
    public static class CropImageView extends ImageView {
        public final RectF marked = new RectF();
        public final Paint framePaint = new Paint();
        public float downX;
        public float downY;

        public CropImageView(Context context, AttributeSet attrs) {
            super(context, attrs);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(4.0f);
            framePaint.setColor(Color.YELLOW);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = event.getX();
                downY = event.getY();
            }
            marked.set(Math.min(downX, event.getX()), Math.min(downY, event.getY()),
                    Math.max(downX, event.getX()), Math.max(downY, event.getY()));
            invalidate();
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (!marked.isEmpty()) {
                canvas.drawRect(marked, framePaint);
            }
        }

        /**
         * Maps the marked rectangle from the view back to the bitmap's pixels, through the inverse
         * of the matrix that fits the picture into the view, and cuts that part out.
         */
        public Bitmap cropBitmap(Bitmap bitmap) {
            Matrix viewToBitmap = new Matrix();
            getImageMatrix().invert(viewToBitmap);
            RectF area = new RectF(marked);
            area.offset(-getPaddingLeft(), -getPaddingTop());
            viewToBitmap.mapRect(area);
            Rect crop = new Rect();
            area.round(crop);
            if (!crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight()) || crop.isEmpty()) {
                return bitmap;
            }
            return Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
        }
    }
}
