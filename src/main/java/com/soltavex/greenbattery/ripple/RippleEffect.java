/*
 * Attaches a ripple background to a host view and routes the view's clicks and touches through
 * that background. setup builds a RippleDrawable from styled attributes around the view's existing
 * background. dispatchTouch hands touch events to that drawable. onClick defers the registered
 * listener by the drawable's click delay, posting this object so that run invokes the listener
 * later. setup must run first, because the other methods read the view it stores.
 */
package com.soltavex.greenbattery.ripple;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.ripple.drawable.RippleDrawable;

public final class RippleEffect implements View.OnClickListener, Runnable {

    /**
     * Host view. It stays null when setup returns early in edit mode, and onClick and
     * dispatchTouch dereference it.
     */
    private View view;
    private View.OnClickListener clickListener;


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setup(View view, Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Skip setup in the layout editor
        if (view.isInEditMode()) {
            return;
        }

        this.view = view;

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RippleView, defStyleAttr, defStyleRes);
        // A non-zero rv_style resource takes precedence and the drawable is built from that style;
        // rv_enabled is read only when no style is set.
        int rippleStyle = a.getResourceId(R.styleable.RippleView_rv_style, 0);
        RippleDrawable rippleDrawable = null;
        if (rippleStyle != 0) {
            RippleDrawable.Builder builder = new RippleDrawable.Builder(context, rippleStyle);
            // The view's existing background is handed to the builder before the ripple replaces
            // it as the view's background.
            builder.setBackground(this.view.getBackground());
            rippleDrawable = builder.build();
        } else if (a.getBoolean(R.styleable.RippleView_rv_enabled, false)) {
            RippleDrawable.Builder builder = new RippleDrawable.Builder(context, attrs, defStyleAttr, defStyleRes);
            builder.setBackground(this.view.getBackground());
            rippleDrawable = builder.build();
        }
        a.recycle();

        if (rippleDrawable != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                this.view.setBackground(rippleDrawable);
            } else {
                this.view.setBackgroundDrawable(rippleDrawable);
            }
        }

    }

    @Override
    public void onClick(View v) {
        Drawable background = view.getBackground();
        long delay = 0;

        if (background instanceof RippleDrawable) {
            delay = ((RippleDrawable) background).getClickDelay();
        }

        // A delay of 0 or a missing handler (view not attached) runs the listener at once.
        // Otherwise run is posted, so a 250 ms click delay fires the listener 250 ms later.
        if (delay > 0 && view.getHandler() != null) {
            view.getHandler().postDelayed(this, delay);
        } else {
            this.run();
        }
    }

    @Override
    public void run() {
        // The listener receives the host view, not the view passed to onClick.
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    public boolean dispatchTouch(MotionEvent event) {
        Drawable background = view.getBackground();

        return background instanceof RippleDrawable &&
                ((RippleDrawable) background).onTouch(view, event);

    }
}
