/*
 * Image view that previews a stroke width. setPenSize draws a horizontal round-capped line across
 * the middle of a new bitmap the size of the view, and onDraw paints that bitmap over the normal
 * image content. Nothing extra is drawn until setPenSize has run.
 */
package com.eltavik.notes.tuyaui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class DisplayPenSizeView extends AppCompatImageView {

    public Paint paint;

    public int penColor = Color.GREEN;

    private Canvas bitmapCanvas;
    private Bitmap bitmap;

    public DisplayPenSizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DisplayPenSizeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPenSize(int penWidth) {
        // A fresh bitmap on each call discards the previous line. The width and height must be
        // positive, so call this only after layout.
        bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        if (bitmapCanvas == null)
            bitmapCanvas = new Canvas();
        bitmapCanvas.setBitmap(bitmap);

        if (paint == null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        // The colour is set to black on every call.
        paint.setColor(Color.BLACK);

        paint.setStrokeWidth(penWidth);

        // For example, a 200x40 view with width 8 gets an 8px band centred on y=20, and the round
        // caps at x=0 and x=200 are clipped by the bitmap edges.
        bitmapCanvas.drawLine(0, getHeight() / 2, getWidth(), getHeight() / 2, paint);

        // Requests onDraw so that the new bitmap is shown.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }
}
