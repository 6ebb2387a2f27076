/*
 * A ScrollView that reports each change in its vertical scroll offset to one optional listener,
 * and checks a touch flag before intercepting touches or handling a down event.
 */
package com.soltavex.greenbattery.activity.optimize;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 可以监听纵向滚动位置的ScrollView
 */
public class BTScrollView extends ScrollView {
    private boolean touchEnabled = true;
    private OnScrollListener scrollListener;

    public BTScrollView(Context context) {
        super(context);
    }

    public BTScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BTScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Only the new vertical offset t goes to the listener; the horizontal and old offsets are
        // dropped. The call is skipped while no listener is set.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrolled(t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (touchEnabled) {
                return super.onTouchEvent(ev);
            }
            return touchEnabled;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnScrollListener {
        void onScrolled(int t);
    }

    /**
     * Replaces any earlier listener, since only one is held; passing null stops the callbacks.
     */
    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
