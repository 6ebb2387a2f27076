/*
 * Draws a thin white ring around an image to show a percentage. onMeasure fits the ring's bounds,
 * and onDraw paints the done part solid from the top, clockwise, with the rest as a faint track.
 * setProgress stores the value and invalidates so the ring is redrawn.
 */
package com.soltavex.greenbattery.materialdesign.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.MainThread;
import androidx.appcompat.widget.AppCompatImageView;

import com.soltavex.greenbattery.utils.DeviceSettings;

/**
 * 文件描述：
 * 带圆形进度环的图片
 */
public class ImageProgressView extends AppCompatImageView {
    public ImageProgressView(Context context) {
        super(context);
        initPaints();
    }

    public ImageProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ImageProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }


    Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    /**
     * Field initialisers run before the constructor body, so these paints already exist when the
     * constructors call this, even though they are declared further down.
     */
    private void initPaints () {
        progressPaint.setColor(Color.WHITE);
        trackPaint.setColor(Color.WHITE);
        // 51 of 255 makes the track about 20% opaque.
        trackPaint.setAlpha(51);
        progressPaint.setStrokeWidth(DeviceSettings.dpToPx(1));
        trackPaint.setStrokeWidth(DeviceSettings.dpToPx(1));
        progressPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStyle(Paint.Style.STROKE);
    }
    RectF bounds = new RectF();
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progress!=0) {
            // Integer maths truncates the sweep; progress 25 sweeps 90 degrees from -90, the top,
            // and the track then starts at 0 and sweeps 270.
            canvas.drawArc(bounds, -90, 360 * progress / 100, false, progressPaint);
        }
        if (progress!=100) {
            canvas.drawArc(bounds, 360 * progress / 100 - 90, 360 * (100 - progress) / 100, false, trackPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // A square of side height, centred horizontally and inset by the padding; a 200 by 100
        // view gives left 50 and right 150.
        bounds.set((width-height)/2 + getPaddingLeft(), getPaddingTop(), (width + height)/2 - getPaddingRight(), height - getPaddingBottom());

    }

    @MainThread
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
