// Stand-in for SlideUp-Android's SlideUp (com.mancj.slideup, served only from JitPack): slides its view
// out towards the start gravity when dragged past a fifth of its size, back by c() (show), and tells its listeners.
package com.mancj.slideup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

public class SlideUp implements View.OnTouchListener {
    public enum State {HIDDEN, SHOWED}

    public interface Listener {
        interface Slide extends Listener {
            void onSlide(float percent);
        }

        interface Visibility extends Listener {
            void onVisibilityChanged(int visibility);
        }

        interface Events extends Visibility, Slide {
        }
    }

    private final SlideUpBuilder builder;
    private final View view;
    private final boolean horizontal;
    // +1 slides towards the right or the bottom, -1 towards the left or the top.
    private final int direction;
    private float downAt;
    private boolean dragging;
    private ValueAnimator animator;

    SlideUp(SlideUpBuilder builder) {
        this.builder = builder;
        view = builder.sliderView;
        int gravity = builder.startGravity;
        horizontal = gravity != Gravity.TOP && gravity != Gravity.BOTTOM;
        direction = gravity == Gravity.START || gravity == Gravity.LEFT || gravity == Gravity.TOP ? -1 : 1;
        view.setOnTouchListener(this);
        if (builder.startState == State.HIDDEN) view.setVisibility(View.GONE);
    }

    /** show */
    public void c() {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
            notifyVisibility(View.VISIBLE);
        }
        animateTo(0);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!builder.gesturesEnabled) return false;
        float position = horizontal ? event.getRawX() : event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float fromEdge = horizontal ? event.getX() : event.getY();
                dragging = (direction > 0 ? fromEdge : (horizontal ? v.getWidth() : v.getHeight()) - fromEdge) <= builder.touchableAreaPx;
                downAt = position;
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) setOffset(Math.max(0, (position - downAt) * direction));
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return false;
                dragging = false;
                if (offset() > distance() / 5) animateTo(distance());
                else c();
                return true;
        }
        return false;
    }

    private float distance() {
        return horizontal ? view.getWidth() : view.getHeight();
    }

    private float offset() {
        return (horizontal ? view.getTranslationX() : view.getTranslationY()) * direction;
    }

    private void setOffset(float offset) {
        if (horizontal) view.setTranslationX(offset * direction);
        else view.setTranslationY(offset * direction);
        float distance = distance();
        for (Listener listener : builder.listeners) {
            if (listener instanceof Listener.Slide) ((Listener.Slide) listener).onSlide(distance == 0 ? 0 : offset * 100 / distance);
        }
    }

    private void animateTo(final float target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(offset(), target);
        animator.addUpdateListener(animation -> setOffset((float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && target > 0 && view.getVisibility() != View.GONE) {
                    view.setVisibility(View.GONE);
                    notifyVisibility(View.GONE);
                }
            }
        });
        animator.start();
    }

    private void notifyVisibility(int visibility) {
        for (Listener listener : builder.listeners) {
            if (listener instanceof Listener.Visibility) ((Listener.Visibility) listener).onVisibilityChanged(visibility);
        }
    }
}
