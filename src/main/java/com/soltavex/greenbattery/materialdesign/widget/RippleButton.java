/*
 * Layout that, once attached, plays a pulse: a filled circle in the primary color, added as its
 * last child, grows from the center and fades out. Attaching posts the first run after 500 ms.
 * Each run builds fresh circles, animates them, removes them at the end and schedules one more run
 * after a one-second delay, so every attach gives two runs and then stops. The ripples list and
 * cycleCount are the state shared between startRipple and its end listener.
 */
package com.soltavex.greenbattery.materialdesign.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import com.soltavex.greenbattery.R;

import java.util.ArrayList;

public class RippleButton extends RelativeLayout {
    /**
     * Counts finished runs; reset to 0 after the second, so a later attach starts again with two
     * runs.
     */
    private int cycleCount = 0;
    private ArrayList<RippleCircle> ripples = new ArrayList<>();
    private AnimatorSet animatorSet;

    public RippleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RippleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Delayed so the layout has a height, since the circle is sized from getHeight().
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRipple(false);
            }
        }, 500);
    }

    /**
     * restart is true for the follow-up run, which waits 1000 ms before starting.
     */
    private void startRipple(boolean restart) {
        ArrayList<Animator> animatorList = new ArrayList<>();

        // The loop body runs once with i equal to 0, so each start delay is 0.
        for (int i = 0; i < 1; i++) {
            RippleCircle ripple = new RippleCircle(getContext());
            // A square as tall as the button and centered in it, so at scale 10 the circle spans
            // ten button heights.
            LayoutParams rippleParams = new LayoutParams(getHeight(), getHeight());
            rippleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            addView(ripple, rippleParams);
            // The list keeps the circles of this run, and the start and end listeners update all of
            // them; the end takes them off again.
            ripples.add(ripple);

            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(ripple, "ScaleX", 0.f, 10.f);
            // One repeat with RESTART plays each property animation twice, each time from scale 0
            // and alpha 0.5.
            scaleXAnimator.setRepeatCount(1);
            scaleXAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleXAnimator.setStartDelay(i * 800L);
            animatorList.add(scaleXAnimator);

            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(ripple, "ScaleY", 0.f, 10.f);
            scaleYAnimator.setRepeatCount(1);
            scaleYAnimator.setRepeatMode(ObjectAnimator.RESTART);
            scaleYAnimator.setStartDelay(i * 800L);
            animatorList.add(scaleYAnimator);

            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(ripple, "Alpha", 0.5f, 0.f);
            alphaAnimator.setRepeatCount(1);
            alphaAnimator.setRepeatMode(ObjectAnimator.RESTART);
            alphaAnimator.setStartDelay(i * 800L);
            animatorList.add(alphaAnimator);
        }

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorList);
        // The set's duration overrides each child's, so one pass is 800 ms; with the repeat, a run
        // lasts 1600 ms plus any start delay.
        animatorSet.setDuration(800L);
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        if (restart) {
            animatorSet.setStartDelay(1000L);
        }
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Circles are created invisible and appear only when the set actually starts,
                // already at scale 0.
                for (RippleCircle ripple : ripples) {
                    ripple.setVisibility(VISIBLE);
                    ripple.setScaleX(0);
                    ripple.setScaleY(0);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                for (RippleCircle ripple : ripples) {
                    ripple.setVisibility(INVISIBLE);
                    removeView(ripple);
                }
                ripples.clear();

                // the ripple runs twice, then the counter resets
                cycleCount += 1;
                // Example: the first run ends with cycleCount 1 and starts a delayed second run;
                // the second ends at 2, resets to 0 and starts nothing.
                if (cycleCount < 2) {
                    startRipple(true);
                } else {
                    cycleCount = 0;
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Stays invisible until the ripple set starts, then draws one filled circle.
     */
    private class RippleCircle extends View {
        Paint paint;

        public RippleCircle(Context context) {
            super(context);
            initPaint();
        }

        private void initPaint() {
            setVisibility(INVISIBLE);
            int color = getResources().getColor(R.color.colorPrimary);
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The circle fills the top-left square of side min(width, height), which for the
            // square params used here is the whole view.
            int r = Math.min(getWidth(), getHeight()) / 2;
            canvas.drawCircle(r, r, r, paint);
        }
    }
}
