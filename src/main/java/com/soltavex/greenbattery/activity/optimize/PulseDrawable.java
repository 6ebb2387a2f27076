/*
 * Paints a filled circle in the pulse colour that grows from the centre of its bounds for 600 ms.
 * Every bounds change measures the new size, builds an animator from 0 to the bounds' diagonal and
 * starts it at once. start and stop forward to that animator and do nothing before the first
 * bounds are set.
 */
package com.soltavex.greenbattery.activity.optimize;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.base.BTApplication;

/**
 * Description : 水波扩散背景
 */
public class PulseDrawable extends Drawable implements Animatable {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int radius;
    private ValueAnimator animator;
    private int maxRadius;
    private int color;
    private int width;
    private int height;

    public PulseDrawable() {
        color = ContextCompat.getColor(BTApplication.getInstance(),R.color.ripple_pulse);
    }

    @Override
    public void draw(Canvas canvas) {
        paint.setColor(color);
        canvas.drawCircle(width / 2, height / 2, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }

    @Override
    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        width = Math.abs(bounds.width());
        height = Math.abs(bounds.height());
        // The full diagonal is used as the end radius. For example, 300x400 bounds give 500, twice
        // the 250 needed to reach a corner from the centre, so the circle ends up covering the
        // whole area.
        maxRadius = (int) Math.sqrt(width * width + height * height);
        animator = ValueAnimator.ofInt(0, maxRadius);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (int) animation.getAnimatedValue();
                invalidateSelf();
            }
        });
        animator.setDuration(600);
        start();
    }

    @Override
    public void start() {
        if (animator != null) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator != null) {
            // end jumps to the final value, so a stopped pulse is left drawn at full size rather
            // than frozen partway.
            animator.end();
        }
    }
}
