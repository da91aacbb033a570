/*
 * Holds a max and a progress value, clamps progress whenever either changes, and redraws after
 * each change. onDraw fits a square ring in the centre of the view and sweeps an arc in proportion
 * to progress/max. setProgress clamps against the current max, so callers must set max first:
 * setProgress(150) before setMax(200) leaves 100.
 */
package com.syleno.instasave.vidstatus.picstatus.common.MyView.CircleProgressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring-shaped progress bar: a grey track with an arc that grows clockwise from the top. Progress
 * is kept within 0..max.
 */
public class CircleProgressBar extends View {

    /**
     * Defaults to 100, so progress reads as a percentage until setMax changes it.
     */
    private int mMax = 100;
    private int mProgress = 0;
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The 4dp width is shared by the track and the arc.
        float stroke = 4 * context.getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(Color.parseColor("#33FFFFFF"));
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(Color.WHITE);
    }

    public int getMax() {
        return mMax;
    }

    /**
     * This only ever lowers progress. A max of 0 or less makes onDraw show the track alone.
     */
    public void setMax(int max) {
        mMax = max;
        if (mProgress > mMax) {
            mProgress = mMax;
        }
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // Example: with max 100, an input of 120 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge, so insetting by half its width keeps it inside
        // the view.
        float half = mTrackPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2 + half;
        float top = (getHeight() - size) / 2 + half;
        // Example: a 200x100 view with an 8px stroke gives size 100, left 54 and top 4, so the
        // oval spans 54..146 by 4..96.
        mOval.set(left, top, left + size - 2 * half, top + size - 2 * half);
        canvas.drawOval(mOval, mTrackPaint);
        if (mMax > 0 && mProgress > 0) {
            // -90 degrees starts the arc at the top, and a positive sweep runs clockwise. 360f
            // keeps the division in floating point, so 1 of 7 sweeps 51.43 degrees instead of a
            // truncated 51.
            canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mProgressPaint);
        }
    }
}
