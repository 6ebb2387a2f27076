/*
 * Draws the wrapped background, then a circle in the highlight colour centred on the last touch
 * point. onTouch must be given the host view's touch events. A down starts the frame runnable,
 * which reschedules itself every 16 ms and invalidates each time, and an up or cancel records the
 * release time. The radius grows with the time since the down, and the alpha falls once fadeStart
 * is reached. The runnable stops when the fade has ended.
 */
package com.soltavex.greenbattery.ripple.drawable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.soltavex.greenbattery.R;

/**
 * Touch ripple over the wrapped background: on touch a translucent circle grows from the touch
 * point until it covers the bounds, and fades out after the finger is lifted.
 */
public class RippleDrawable extends RippleBackgroundDrawable {
    private static final int DEFAULT_COLOR = 0x33000000;
    private static final long EXPAND_DURATION = 300;
    private static final long FADE_DURATION = 200;
    private static final long FRAME_DELAY = 16;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int rippleAlpha;
    private float touchX;
    private float touchY;
    private long downTime;
    /** 0 while the finger is down or no ripple runs. */
    private long releaseTime;
    private boolean running;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            // Stops only after a release and a full fade. The final invalidate then draws the
            // background without the circle.
            if (releaseTime != 0 && now >= fadeStart() + FADE_DURATION) {
                running = false;
            } else {
                scheduleSelf(this, now + FRAME_DELAY);
            }
            invalidateSelf();
        }
    };

    private RippleDrawable(Drawable background, int color) {
        paint.setColor(color);
        // The colour's own alpha is kept because draw overwrites the paint's alpha with this value
        // scaled by the fade.
        rippleAlpha = paint.getAlpha();
        setInnerDrawable(background);
    }

    /**
     * Clicks are not held back for the ripple.
     */
    public long getClickDelay() {
        return 0;
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                downTime = SystemClock.uptimeMillis();
                releaseTime = 0;
                running = true;
                // Drops any pending frame so that a quick second touch does not run two frame
                // loops at once.
                unscheduleSelf(frame);
                scheduleSelf(frame, downTime);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only the first up or cancel after a down counts, so a later event cannot push
                // the fade back.
                if (running && releaseTime == 0) {
                    releaseTime = SystemClock.uptimeMillis();
                }
                return true;
            default:
                return false;
        }
    }

    /** The fade starts once the finger is up and the circle has finished growing. */
    private long fadeStart() {
        // With the down at 1000 and the release at 1100, the fade starts at 1300 and the loop
        // stops at 1500. A release at 1400 would start the fade at 1400.
        return Math.max(releaseTime, downTime + EXPAND_DURATION);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (!running) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        float grow = Math.min(1f, (now - downTime) / (float) EXPAND_DURATION);
        float fade = 1f;
        if (releaseTime != 0) {
            // Clamped to 0..1. At 100 ms into the fade, fade is 0.5, so the default alpha of 0x33
            // (51) is drawn as 26.
            fade = 1f - Math.max(0f, Math.min(1f, (now - fadeStart()) / (float) FADE_DURATION));
        }
        Rect bounds = getBounds();
        // The farthest edge on each axis gives the distance to the farthest corner. For example,
        // bounds 0,0,100,50 touched at 20,10 give dx 80, dy 40 and a radius of about 89.4.
        float dx = Math.max(touchX - bounds.left, bounds.right - touchX);
        float dy = Math.max(touchY - bounds.top, bounds.bottom - touchY);
        float maxRadius = (float) Math.sqrt(dx * dx + dy * dy);
        paint.setAlpha(Math.round(rippleAlpha * fade));
        canvas.save();
        // Clipped because the full circle reaches past the edges nearer the touch point.
        canvas.clipRect(bounds);
        canvas.drawCircle(touchX, touchY, maxRadius * grow, paint);
        canvas.restore();
    }

    public static class Builder {
        private static final int[] ATTRS = {R.attr.colorControlHighlight};
        private Drawable background;
        private final int color;

        /** The ripple colour is the style's colorControlHighlight, else the theme's. */
        public Builder(Context context, int styleRes) {
            TypedArray a = context.obtainStyledAttributes(styleRes, ATTRS);
            // getColor falls back to DEFAULT_COLOR when the attribute resolves to nothing.
            color = a.getColor(0, DEFAULT_COLOR);
            a.recycle();
        }

        /** The ripple colour is the view's colorControlHighlight, else the theme's. */
        public Builder(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, defStyleRes);
            color = a.getColor(0, DEFAULT_COLOR);
            a.recycle();
        }

        public Builder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public RippleDrawable build() {
            return new RippleDrawable(background, color);
        }
    }
}
