package com.wang.avi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for AVLoadingIndicatorView: three bars that rise and fall while it is shown. */
public class AVLoadingIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The color is fixed and the attrs' indicator name and color are ignored, while the
        // library draws the style they name.
        paint.setColor(0xFF3F8CE8);
    }

    /**
     * Shows at once, where the library fades the view in.
     */
    public void smoothToShow() {
        running = true;
        setVisibility(VISIBLE);
        invalidate();
    }

    public void smoothToHide() {
        running = false;
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() / 5f;
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            float level = (float) (0.5 + 0.5 * Math.sin(now / 150.0 + i));
            float top = getHeight() * (1 - level) / 2;
            canvas.drawRect(width * (2 * i), top, width * (2 * i + 1), getHeight() - top, paint);
        }
        if (running) {
            postInvalidateOnAnimation();
        }
    }
}
