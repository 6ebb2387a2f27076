/*
 * A RelativeLayout that lets its package_list child be dragged vertically by a ViewDragHelper
 * built in each constructor. Interception and handling of touches both go to the helper, whose
 * callback picks the child to capture and clamps its top edge inside the padded height.
 */
package com.soltavex.greenbattery.materialdesign.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.customview.widget.ViewDragHelper;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.utils.AppLog;

public class ScrollableRelativeLayout extends RelativeLayout {

    ViewDragHelper dragHelper;

    public ScrollableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupDragHelper();
    }

    public ScrollableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupDragHelper();
    }

    void setupDragHelper() {
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                final int topBound = getPaddingTop();
                final int bottomBound = getHeight() - child.getHeight() - topBound;

                AppLog.logWarning("clampViewPositionVertical");

                // Example: top padding 10, height 500 and child height 300 give bounds 10 and 190,
                // so a requested top of -20 becomes 10 and 250 becomes 190; the top padding also
                // serves as the bottom margin.
                return Math.min(Math.max(top, topBound), bottomBound);

            }

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                AppLog.logWarning(child.getId() + "--");
                // Only the child with this id can be captured; a touch on any other child starts
                // no drag.
                return child.getId() == R.id.package_list;
            }

        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The drag helper sees the first action down too, but leaves it to the children unless
        // a view is still settling; the gesture comes here only once a drag starts.
        return dragHelper.shouldInterceptTouchEvent(ev);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);

        // Returning true even with no active drag keeps the rest of the gesture coming here, so
        // the helper sees every move and up event.
        return true;
    }


}
