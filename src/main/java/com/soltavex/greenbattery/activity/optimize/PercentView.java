/*
 * Draws a ring whose sweep gradient runs from the start colour to the middle colour over an
 * animated angle, with the end colour filling the rest of the circle. setAngel stores the target,
 * cancels any earlier animator, rebuilds the listeners and the handler, and starts a fresh 0-to-1
 * animation. Each animation frame turns the fraction into sweepAngle and invalidates, and onDraw
 * repaints the ring from that angle. The caller must supply the centre, radius and a positive
 * height before anything is painted. When the animation ends, the handler strips the listeners
 * from the finished animator.
 */
package com.soltavex.greenbattery.activity.optimize;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.utils.AppLog;

/**
 * Description : 自定义View---优化界面view
 */

public class PercentView extends View {

    private int radius;
    private int currentHeight;
    private int height;
    private int centerX;
    private int centerY;
    private float strokeWidth;
    private int colorStart;
    private int colorMiddle;
    private int colorEnd;
    private Paint paint;
    /**
     * Target sweep in degrees. The animation scales it by its 0-to-1 fraction, so the ring's first
     * colour segment grows from 0 to this angle.
     */
    private double aimPercent = 20;
    private double sweepAngle;
    private ValueAnimator animator;
    private ValueAnimator.AnimatorUpdateListener updateListener;
    private Animator.AnimatorListener animatorListener;
    private Handler handler;
    private int duration = 2000;
    private int drawCount = 0;

    public PercentView(Context context) {
        super(context);
        initResources(context);
    }

    public PercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
    }

    public PercentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCount++;
        // setHeight writes both fields with the same value, so nothing is drawn until setHeight is
        // called with a positive height.
        if (currentHeight > 0 && height > 0) {
            drawArc(canvas);
        }
    }

    /**
     * 设置终点的角度，角度应该在1-99之间,实际线段是从整个圆的0度到aimPercent度
     */
    public void setAngel(double aimPercent) {
        // Targets below 1 are raised to 1, so the animated segment never collapses to zero width.
        if (aimPercent < 1) {
            aimPercent = 1;
        } else if (aimPercent > 99) {
            aimPercent = 360;
        }
        this.aimPercent = aimPercent;
        AppLog.logInfo("ContentValues", "setAngel aimPercent=" + aimPercent);
        // Stopping the previous animator keeps it from writing sweepAngle while the new one runs.
        if (animator != null) {
            animator.cancel();
        }
        // The order matters: setupAnimator attaches the listener fields built here, and the end
        // listener posts to the handler created next, so both must exist before start.
        initListeners();
        initHandler();
        setupAnimator();
        animator.start();
    }

    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(int centerY) {
        this.centerY = centerY;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {

        AppLog.logInfo("ContentValues", "setheight =" + height);
        this.height = height;
        currentHeight = height;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        // Sent when the animation ends, so the finished animator (the message's
                        // object) drops its listeners.
                        ((ValueAnimator) msg.obj).removeAllUpdateListeners();
                        ((ValueAnimator) msg.obj).removeAllListeners();
                        break;
                    case 1:
                        invalidate();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void initListeners() {
        updateListener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Example: with aimPercent 90, a fraction of 0.5 gives a sweepAngle of 45 degrees,
                // which drawArc turns into a gradient stop at 0.125.
                sweepAngle = ((Float) animator.getAnimatedValue()).floatValue() * aimPercent;
                invalidate();

            }
        };
        animatorListener = new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Posting the animator as the message object moves the listener removal to a later
                // message, after this callback returns, instead of doing it inside the animator's
                // own listener dispatch.
                handler.obtainMessage(0, animation).sendToTarget();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
    }

    private void initResources(Context context) {
        paint = new Paint();
        // A pixel size read from a dimension resource; it is used both as the stroke width and as
        // the inset of the circle.
        strokeWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp_10);
        colorStart = context.getResources().getColor(R.color.circle_color_start);
        colorMiddle = context.getResources().getColor(R.color.circle_color_middle);
        colorEnd = context.getResources().getColor(R.color.btn_checked);
    }

    private void drawArc(Canvas canvas) {
        paint.setColor(colorStart);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        int[] colors = new int[4];
        colors[0] = colorStart;
        colors[1] = colorMiddle;
        colors[2] = colorEnd;
        colors[3] = colorEnd;
        // The angle is converted to a 0-to-1 gradient stop. Stops 1 and 2 share this value, so the
        // colour changes sharply from middle to end there instead of blending.
        float position = (float) sweepAngle / 360;
        float[] positions = new float[4];
        positions[0] = 0f;
        positions[1] = position;
        positions[2] = position;
        positions[3] = 1;
        SweepGradient shader = new SweepGradient(centerX, centerY, colors, positions);
        paint.setShader(shader);
        canvas.save();
        // SweepGradient starts at the 3 o'clock axis. Rotating the canvas -90 degrees about the
        // centre moves the gradient's start to 12 o'clock.
        canvas.rotate(-90, centerX, centerY);
        // The stroke is centred on the path, so insetting by the full stroke width keeps the outer
        // half of the stroke inside radius.
        canvas.drawCircle(centerX, centerY, radius - (int) strokeWidth, paint);
        canvas.restore();
    }


    private void setupAnimator() {
        // Duration is read when the animator is built, so setDuration only affects later setAngel
        // calls.
        animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(duration);
        animator.addUpdateListener(updateListener);
        animator.addListener(animatorListener);
    }
}
