/*
 * Draws the normal ImageView content and then strokes a circle over it. The circle's colour can be
 * changed at runtime, and its width is 2dp, converted to pixels once in the constructor.
 */
package com.syleno.instasave.vidstatus.picstatus.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView for the round avatars that draws a ring of the border colour around the image.
 */
public class ImageViewPlus extends ImageView {

    /**
     * An alternative colour that callers can pass to setBorderColor.
     */
    public static final int COLOR_YELLOW = Color.parseColor("#F8E71C");
    public static final int COLOR_WHITE = Color.WHITE;

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Example: at density 3 the ring is 6px wide.
     */
    private final float mBorderWidth;

    public ImageViewPlus(Context context) {
        this(context, null);
    }

    public ImageViewPlus(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBorderWidth = 2 * context.getResources().getDisplayMetrics().density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(mBorderWidth);
        mBorderPaint.setColor(COLOR_WHITE);
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
        // Forces a redraw so the new colour appears at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The ring sits just inside the largest circle that fits the view.
        float radius = (Math.min(getWidth(), getHeight()) - mBorderWidth) / 2f;
        // Example: a 100x80 view at density 2 has a 4px stroke and a radius of (80-4)/2 = 38. The
        // stroke spans 36 to 40 from the centre, so its outer edge touches the shorter side.
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, mBorderPaint);
    }
}
