/*
 * A two-child ViewSwitcher that flips between its children on horizontal drags and mirrors the
 * shown child on a pair of radio buttons. While scrollable is true every touch goes to a
 * GestureDetectorCompat, whose onScroll picks the direction. showNext and showPrevious set slide
 * animations, switch, record currentIndex and check the matching radio. setIndicators must be
 * called before the first switch, since both switch methods use the buttons.
 */
package com.soltavex.greenbattery.materialdesign.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RadioButton;
import android.widget.ViewSwitcher;

import androidx.core.view.GestureDetectorCompat;

import com.soltavex.greenbattery.R;

public class ScrollableViewSwitcher extends ViewSwitcher implements GestureDetector.OnGestureListener {
    private RadioButton previousRadio;
    private RadioButton nextRadio;
    private GestureDetectorCompat gestureDetector;
    /**
     * 0 while the first child shows, 1 for the second; only the overridden switch methods change
     * it.
     */
    int currentIndex = 0;

    public ScrollableViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }


    public ScrollableViewSwitcher(Context context) {
        super(context);

        initGestureDetector();
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetectorCompat(getContext(), this);
    }

    boolean scrollable = true;

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

        // onScroll fires many times in one drag with e1 as the down event: start x 300 and current
        // x 250 give 50, so next; a zero or negative difference, as in a purely vertical drag,
        // means previous. The index guards turn the repeats into no-ops.
        if (e1.getX() - e2.getX() > 0) {
            showNext();
        } else {
            showPrevious();
        }

        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true claims the gesture from its down event so the detector receives the
        // moves; with scrolling off the view acts as a plain ViewSwitcher.
        if (scrollable) {
            gestureDetector.onTouchEvent(event);
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void showNext() {
        // Already on the second child: stop here so the switcher never wraps back to the first.
        if (currentIndex == 1) {
            return;
        } else {
            this.setInAnimation(getContext(), R.anim.slide_in_from_right);
            this.setOutAnimation(getContext(), R.anim.slide_out_to_left);
            super.showNext();
            currentIndex = 1;
            nextRadio.setChecked(true);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void showPrevious() {
        if (currentIndex == 0) {
            return;
        } else {
            this.setInAnimation(getContext(), android.R.anim.slide_in_left);
            this.setOutAnimation(getContext(), android.R.anim.slide_out_right);
            super.showPrevious();
            currentIndex = 0;
            previousRadio.setChecked(true);
        }
    }

    public void setIndicators(RadioButton previousRadio, RadioButton nextRadio) {
        this.previousRadio = previousRadio;
        this.nextRadio = nextRadio;
    }

}
