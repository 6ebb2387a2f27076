/*
 * Animates app icons inside a blue ring while their processes are closed one at a time. A step
 * timer calls startClosing every two seconds. That call grays the centre icon, and 500 ms later
 * startMoveAnimation slides it into the small left slot while the next icon grows from the small
 * right slot into the centre. A slide starts only while the view is not cancelled and currentIndex
 * is below the count given to setCurrent. After the last slide, both timers stop and the listener
 * gets onAllClosed.
 */
package com.soltavex.greenbattery.materialdesign.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.data.bean.AppPackageInfo;
import com.soltavex.greenbattery.utils.DeviceSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * an animated view that shows app icons while their processes are closed one by one
 */
public class CloseProcessView extends View {

    private List<AppPackageInfo> items = new ArrayList<>();
    private boolean cancelled = false;

    /**
     * Used both as the animation length in milliseconds and as the top of the animated integer
     * range, so value / ANIM_DURATION rises to exactly 1.
     */
    private static int ANIM_DURATION = 600;
    int iconSize = DeviceSettings.dpToPx(56);
    Timer stepTimer;
    Timer refreshTimer;
    int ringSize = DeviceSettings.dpToPx(16);
    int gap = DeviceSettings.dpToPx(24);

    private int viewHeight;
    private int viewWidth;

    /**
     * onMeasure sets three slot rectangles: prev is the small slot left of centre, cur the large
     * centre slot, next the small slot right of centre. The moving rectangles lie between them
     * during a slide, and movingAlpha is the overlay alpha from 0 to 255.
     */
    int curLeft, prevLeft, nextLeft, movingAlpha;
    int curTop, prevTop, nextTop, movingBottom, curBottom, prevBottom, nextBottom;
    int curRight, prevRight, nextRight, movingLeft, movingTop, movingRight;
    int movingNextLeft, movingNextTop, movingNextRight, movingNextBottom;
    /**
     * Index of the item in the centre slot; after the last slide it equals items.size(), and the
     * draw methods then skip it.
     */
    int currentIndex = 0;
    int intervalMs = 2000;
    /**
     * Number of kills reported so far; slides never run ahead of it.
     */
    private int currentCount;
    /**
     * NORMAL waits for a step, ONE_CLOSED shows the centre icon gray for 500 ms, and MOVING draws
     * only the sliding icons.
     */
    State state = State.NORMAL;
    private Paint paint;
    RectF bounds = new RectF();

    CloseListener listener;
    ColorMatrixColorFilter grayFilter;
    int markSize = DeviceSettings.dpToPx(16);
    GradientDrawable gradientOverlay = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, new int[]{Color.parseColor("#aaffffff"), Color.parseColor("#ffffffff")});

    public CloseProcessView(Context context) {
        super(context);
        init();
    }

    enum State {
        NORMAL, ONE_CLOSED, MOVING
    }

    public CloseProcessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void startMoveAnimation() {


        ValueAnimator animator = ValueAnimator.ofInt(1, ANIM_DURATION)
                                              .setDuration(ANIM_DURATION);


        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                int value = (int) animation.getAnimatedValue();

                float progress = value * 1f / ANIM_DURATION;

                // Each Math.abs sign matches the layout, with prev left of and smaller than cur,
                // so the centre rectangle lands exactly on the prev slot at p = 1. With 1 px per
                // dp and a 200 px view, cur is (72,72,128,128) and prev is (40,92,56,108). So
                // movingLeft = 72 - 32p ends at 40, and movingTop = 72 + 20p ends at 92.
                movingLeft = (int) (curLeft - Math.abs(curLeft - prevLeft) * progress);
                movingRight = (int) (curRight - Math.abs(curRight - prevRight) * progress);
                movingTop = (int) (curTop + Math.abs(curTop - prevTop) * progress);
                movingBottom = (int) (curBottom - Math.abs(curBottom - prevBottom) * progress);
                movingAlpha = (int) (255 * progress);

                // The next icon moves from the next slot to the centre the same way; in that
                // example movingNextLeft = 152 - 80p ends at 72.
                movingNextLeft = (int) (nextLeft - Math.abs(nextLeft - curLeft) * progress);
                movingNextTop = (int) (nextTop - Math.abs(nextTop - curTop) * progress);
                movingNextRight = (int) (nextRight - Math.abs(nextRight - curRight) * progress);
                movingNextBottom = (int) (nextBottom + Math.abs(nextBottom - curBottom) * progress);

                CloseProcessView.this.invalidate();
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                // Back in NORMAL, the next timer tick may start another step.
                state = State.NORMAL;
                if (listener != null) {
                    listener.onClosed(currentIndex);
                }
                // After the last item, both timers are stopped here so no more steps or redraws
                // are scheduled.
                if (currentIndex == items.size() - 1) {
                    if (listener != null) {
                        listener.onAllClosed();
                    }
                    if (stepTimer != null) {
                        stepTimer.cancel();
                    }
                    if (refreshTimer != null) {
                        refreshTimer.cancel();
                    }
                }
                // currentIndex advances only after onClosed and onAllClosed have seen the old
                // index.
                currentIndex++;
            }
        });
        animator.start();


    }

    private void drawNextIcon(Canvas canvas) {
        if (currentIndex < items.size() - 1) {
            Drawable nextDrawable = items.get(currentIndex + 1).getIcon();
            nextDrawable.setBounds(nextLeft, nextTop, nextRight, nextBottom);
            nextDrawable.draw(canvas);
        }
    }

    private void drawNextMovingIcon(Canvas canvas) {
        if (currentIndex + 1 < items.size()) {
            Drawable nextDrawable = items.get(currentIndex + 1).getIcon();
            nextDrawable.setBounds(movingNextLeft, movingNextTop, movingNextRight, movingNextBottom);
            nextDrawable.draw(canvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (isInEditMode()) {
            return;
        }

        if (items != null && !items.isEmpty()) {
            drawBackgroundCircle(canvas);
            // A slide draws only the two moving icons, so the previously closed icon is hidden
            // until it ends.
            switch (state) {
                case NORMAL:
                case ONE_CLOSED:
                    drawCurrentIcon(canvas);
                    drawPreviousIcon(canvas);
                    drawNextIcon(canvas);
                    break;
                case MOVING:
                    drawMovingIcon(canvas);
                    drawNextMovingIcon(canvas);
            }
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view is square, with its side taken from the width spec; the height spec is ignored.
        viewHeight = viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(viewWidth, viewHeight);

        int center = viewWidth / 2;

        prevLeft = center - ringSize / 2 - iconSize / 2 - gap;
        curLeft = center - iconSize / 2;

        curTop = viewHeight / 2 - iconSize / 2;
        prevTop = viewHeight / 2 - ringSize / 2;

        curRight = center + iconSize / 2;
        prevRight = prevLeft + ringSize;

        curBottom = viewHeight / 2 + iconSize / 2;
        prevBottom = viewHeight / 2 + ringSize / 2;

        nextLeft = center + iconSize / 2 + gap;
        nextTop = viewHeight / 2 - markSize / 2;
        nextRight = nextLeft + markSize;
        nextBottom = viewHeight / 2 + markSize / 2;

        bounds.set(8, 8, viewWidth - 8, viewHeight - 8);

    }

    public void setCancel(boolean cancel) {
        this.cancelled = cancel;
    }

    public void setCurrent(int currentCount) {
        this.currentCount = currentCount;
    }

    public void setList(List<AppPackageInfo> list) {
        this.items = list;
    }

    public void setListener(CloseListener listener) {
        this.listener = listener;
    }

    public CloseProcessView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void startClosing() {
        // Skips the step while cancelled, while slides have caught up with reported kills, or
        // while an earlier step is still running.
        if (cancelled || currentIndex >= currentCount || state != State.NORMAL) {
            return;
        }
        state = State.ONE_CLOSED;
        // If no item is left at currentIndex, the state stays ONE_CLOSED and every later tick
        // returns early.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (currentIndex <= items.size() - 1) {
                    state = State.MOVING;
                    startMoveAnimation();
                }
            }
        }, 500);

    }


    private void init() {

        setLayerType(LAYER_TYPE_HARDWARE, null);


        // In the layout editor, no paint, filter or timers are created, and onDraw also returns
        // early.
        if (isInEditMode()) {
            return;

        }

        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);

        grayFilter = new ColorMatrixColorFilter(cm);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.theme_blue));
        paint.setStrokeWidth(8);
        paint.setAlpha(178);// 70%
        paint.setStyle(Paint.Style.STROKE);


        // Fires on a timer thread, hence postInvalidate; it redraws every 500 ms.
        refreshTimer = new Timer();
        TimerTask refreshTask = new TimerTask() {
            @Override
            public void run() {
                postInvalidate();
            }
        };

        refreshTimer.schedule(refreshTask, 50, 500);

        TimerTask stepTask = new TimerTask() {
            @Override
            public void run() {
                startClosing();
            }
        };
        stepTimer = new Timer();
        // The first step comes after intervalMs, then one every intervalMs.
        stepTimer.schedule(stepTask, intervalMs, intervalMs);


    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A view taken away before its last slide, or cancelled, stops both timers here.
        if (stepTimer != null) {
            stepTimer.cancel();
        }
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
    }

    private void drawBackgroundCircle(Canvas canvas) {
        // The radius is inset by 8, so the 8 px stroke, centred on the circle, stays inside the
        // view.
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2 - 8, paint);
    }

    private void drawMovingIcon(Canvas canvas) {
        if (currentIndex == items.size()) {
            return;
        }
        if (currentIndex >= 0) {
            Drawable drawable = items.get(currentIndex).getIcon();
            drawable.setBounds(movingLeft, movingTop, movingRight, movingBottom);
            gradientOverlay.setBounds(movingLeft, movingTop, movingRight, movingBottom);
            // The white overlay fades in as the icon shrinks and ends at 255, which
            // drawPreviousIcon then reuses.
            gradientOverlay.setAlpha(movingAlpha);
            drawable.setColorFilter(grayFilter);
            drawable.draw(canvas);
            gradientOverlay.draw(canvas);
        }

    }

    private void drawPreviousIcon(Canvas canvas) {
        if (currentIndex > 0) {
            Drawable prevDrawable = items.get(currentIndex - 1).getIcon();
            prevDrawable.setBounds(prevLeft, prevTop, prevRight, prevBottom);
            prevDrawable.setColorFilter(grayFilter);
            gradientOverlay.setBounds(prevLeft, prevTop, prevRight, prevBottom);
            prevDrawable.draw(canvas);
            gradientOverlay.draw(canvas);
        }

    }

    private void drawCurrentIcon(Canvas canvas) {

        if (currentIndex == items.size()) {
            return;
        }
        Drawable drawable = items.get(currentIndex).getIcon();
        drawable.setBounds(curLeft, curTop, curRight, curBottom);
        // The icon is grayed only during the pause before a slide.
        if (state == State.ONE_CLOSED) {
            drawable.setColorFilter(grayFilter);
        }
        drawable.draw(canvas);

    }

    /**
     * onClosed reports each index as its slide ends, and onAllClosed follows the last one.
     */
    public interface CloseListener {
        void onClosed(int index);

        void onAllClosed();
    }
}
