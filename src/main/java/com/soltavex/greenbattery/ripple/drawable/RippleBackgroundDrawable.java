/*
 * Forwards drawing, bounds, state, level, padding, alpha and colour filter to a single inner
 * drawable, and does nothing for each of them when that drawable is null. It also acts as the
 * inner drawable's callback and passes its invalidate and schedule requests on as its own, so an
 * animating inner drawable redraws through the view hosting this one. Opacity is reported as
 * translucent whatever the inner drawable is.
 */
package com.soltavex.greenbattery.ripple.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A background that wraps the view's original background; setInnerDrawable replaces the wrapped
 * one while this drawable stays the view's background.
 */
public class RippleBackgroundDrawable extends Drawable implements Drawable.Callback {
    private Drawable innerDrawable;

    public void setInnerDrawable(Drawable drawable) {
        // The old drawable's callback is cleared, so it can no longer invalidate or schedule
        // through this drawable.
        if (innerDrawable != null) {
            innerDrawable.setCallback(null);
        }
        innerDrawable = drawable;
        if (drawable != null) {
            drawable.setCallback(this);
            // The new inner drawable takes the current bounds and state at once, because
            // onBoundsChange and onStateChange fire only on later changes.
            drawable.setBounds(getBounds());
            drawable.setState(getState());
        }
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (innerDrawable != null) {
            innerDrawable.draw(canvas);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        if (innerDrawable != null) {
            innerDrawable.setBounds(bounds);
        }
    }

    @Override
    public boolean isStateful() {
        return innerDrawable != null && innerDrawable.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        // Returns true only if the inner drawable's look changed, which tells the caller to
        // redraw.
        return innerDrawable != null && innerDrawable.setState(state);
    }

    @Override
    protected boolean onLevelChange(int level) {
        return innerDrawable != null && innerDrawable.setLevel(level);
    }

    @Override
    public boolean getPadding(Rect padding) {
        return innerDrawable != null ? innerDrawable.getPadding(padding) : super.getPadding(padding);
    }

    @Override
    public void setAlpha(int alpha) {
        if (innerDrawable != null) {
            innerDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (innerDrawable != null) {
            innerDrawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
