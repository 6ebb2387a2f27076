/*
 * A LinearLayout whose touch, background and click handling are shared with a RippleEffect helper,
 * bound to the view by setup during construction. Each touch goes to both the base view and the
 * helper. A click listener set from outside is stored in the helper, which then becomes the view's
 * real listener. A plain background set later replaces only the inner drawable of an existing
 * RippleBackgroundDrawable, so the ripple layer stays.
 */
package com.soltavex.greenbattery.materialdesign.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.soltavex.greenbattery.ripple.RippleEffect;
import com.soltavex.greenbattery.ripple.drawable.RippleBackgroundDrawable;

/**
 * A linear layout with ripple effect.
 */
public class RippleLayout extends LinearLayout {
    private RippleEffect rippleHelper = new RippleEffect();

    public RippleLayout(Context context) {
        super(context);
        setup(context, null, 0, 0);
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context, attrs, 0, 0);
    }

    private void initRipple(Context context, AttributeSet attrs,
                            int defStyle, int defStyleRes) {
        rippleHelper.setup(this, context, attrs, defStyle, defStyleRes);
    }

    private void setup(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        initRipple(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean viewHandled = super.onTouchEvent(ev);
        boolean rippleHandled = rippleHelper.dispatchTouch(ev);
        // The base view runs first so pressed state and click detection still happen; the event
        // counts as consumed if either side wants it.
        return rippleHandled || viewHandled;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Example: with a RippleBackgroundDrawable already set, passing a ColorDrawable swaps only
        // its inner drawable, while passing another RippleBackgroundDrawable replaces the whole
        // background.
        if (!(background instanceof RippleBackgroundDrawable) && getBackground() instanceof RippleBackgroundDrawable) {
            ((RippleBackgroundDrawable) getBackground()).setInnerDrawable(background);
        } else {
            super.setBackgroundDrawable(background);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // The recursive call below arrives here with the helper itself and stops; any other
        // listener, null included, is handed to the helper, and the helper is registered in its
        // place.
        if (l == rippleHelper) {
            super.setOnClickListener(l);
        } else {
            rippleHelper.setClickListener(l);
            setOnClickListener(rippleHelper);
        }
    }
}
