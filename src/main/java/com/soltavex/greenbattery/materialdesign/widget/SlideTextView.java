/*
 * Draws a string resource padded by spacers, with a white band sweeping across it over
 * highlightColor. A tick timer advances frameCounter every 40 ms and invalidates; at the end of
 * each 30-frame sweep it stops itself, and a reset timer restarts it 1200 ms later, for at most
 * three sweeps. Ticking begins only through restart(). Both timers are guarded by the view's
 * monitor and cancelled on detach.
 */
package com.soltavex.greenbattery.materialdesign.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.ui.color.ColorUtils;
import com.soltavex.greenbattery.utils.DeviceSettings;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("DrawAllocation")
public class SlideTextView extends View {
    private String displayText;
    private String spacer;
    private float gradientWidth;
    private float gradientRange;
    private int textHeight;
    private int textWidth;
    private int spacerWidth;
    private Matrix gradientMatrix;
    private String text;
    private int highlightColor;
    private int frameCounter = 0;
    private int baseline = 0;
    private int offset;
    private int textSize;
    private int textColor;
    Timer tickTimer;
    Timer resetTimer;
    int cycles = 0;
    //动画循环
    private int cycleLength = 30;
    private Paint paint = new Paint();

    public SlideTextView(Context context) {
        this(context, null);
    }

    public SlideTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTicking();
        cancelResetTimer();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //x: every frame, gradient's position
        float x = -gradientWidth + gradientRange * ((frameCounter % cycleLength) + 1) / cycleLength;

        int hColor = highlightColor;

        int[] colors = {hColor, hColor, Color.WHITE, hColor, hColor};
        // Stops are fractions of the 0..textWidth span: white at x, fading to highlightColor
        // gradientWidth away on each side. Example: textWidth 300 and spacerWidth 100 give
        // gradientWidth 0.2 and range 1.4, so x runs from about -0.15 on frame 0 to 1.2 on frame
        // 29.
        float[] pos = {-1f, x - gradientWidth, x, x + gradientWidth, 2f};

        // The gradient is laid along the y axis and the -90 degree matrix turns it onto x, mapping
        // (0, textWidth) to (textWidth, 0).
        LinearGradient shader = new LinearGradient(0, 0, 0, textWidth, colors, pos, Shader.TileMode.CLAMP);

        shader.setLocalMatrix(gradientMatrix);
        paint.setShader(shader);

        // Starting one spacer width left of the padding puts the leading spacer out of view, so
        // the text itself begins at the left padding.
        canvas.drawText(displayText, -spacerWidth + getPaddingLeft(), baseline + getPaddingTop(), paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // set the measured dimension of this view
        // don't forget to contain paddings

        int measuredWidth = textWidth + getPaddingLeft() + getPaddingRight();
        // Height is the text size in pixels; the incoming measure specs limit neither size.
        int measuredHeight = textHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    class TickTask extends TimerTask {

        @Override
        public void run() {
            //update animation status, ready for next draw()
            synchronized (SlideTextView.this) {
                // tickTimer is null once the view was detached during this tick: no sweep follows.
                if (tickTimer != null && frameCounter > 0 && frameCounter % cycleLength == 0) {
                    // At each later multiple of 30 frames (30, 60, ...) a sweep has finished: the
                    // pause is scheduled and this timer stopped.
                    scheduleReset();
                    cancelTicking();
                }
            }
            postInvalidate();

            frameCounter++;
        }
    }

    public SlideTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        text = getResources().getString(R.string.intro_advantage_title);

        offset = DeviceSettings.dpToPx(1);
        textSize = DeviceSettings.spToPx(18);
        textColor = Color.WHITE;

        paint.setAntiAlias(true); // 设置抗锯齿
        paint.setColor(textColor); // 设置画笔颜色
        paint.setTextSize(textSize); // 设置字体大小
        paint.setTextAlign(Paint.Align.LEFT); // 设置画笔对齐方式，

        Rect rect = new Rect();
        paint.getTextBounds("豆", 0, 1, rect);
        // getTextBounds gives a negative top, so height minus bottom is the glyph's rise above the
        // baseline, plus 1 dp. Example: top -14, bottom 3 gives 17 - 3 = 14.
        baseline = rect.height() - rect.bottom + offset;

        textWidth = (int) paint.measureText(text);
        textHeight = textSize;

        spacer = "            ";
        spacerWidth = (int) paint.measureText(spacer);
        // Half-width of the band as a fraction of the gradient span: the text's share of the whole
        // padded string, divided by 3.
        gradientWidth = (float) textWidth / (textWidth + spacerWidth * 2) / 3;
        displayText = spacer + text + spacer;
        // The peak travels this far per sweep, from just past -gradientWidth to 1 + gradientWidth,
        // so the band enters and leaves fully.
        gradientRange = gradientWidth * 2 + 1;
        highlightColor = ColorUtils.multiplyAlpha(Color.WHITE, 0.6f);

        gradientMatrix = new Matrix();
        gradientMatrix.setRotate(-90f);

    }

    class ResetTask extends TimerTask {

        @Override
        public void run() {
            startTicking();
            cancelResetTimer();
        }
    }

    private synchronized void startTicking() {
        // A no-op after three sweeps or while a tick timer exists, so a second call cannot run two
        // timers.
        if (cycles < 3 && tickTimer == null) {
            cycles++;
            tickTimer = new Timer();
            tickTimer.schedule(new TickTask(), 40, 40);
        }
    }

    private synchronized void scheduleReset() {
        if (resetTimer == null) {
            resetTimer = new Timer();
            resetTimer.schedule(new ResetTask(), 1200);
        }
    }

    private synchronized void cancelResetTimer() {
        if (resetTimer != null) {
            resetTimer.cancel();
            resetTimer = null;
        }
    }

    private synchronized void cancelTicking() {
        if (tickTimer != null) {
            tickTimer.cancel();
            tickTimer = null;
        }
    }

    /**
     * Resetting the count allows three new sweeps; if a tick timer already runs, no second one
     * starts.
     */
    public void restart() {
        cycles = 0;
        startTicking();

    }

    public void setTypeface(Typeface typeface) {
        if (paint != null) {
            paint.setTypeface(typeface);
            invalidate();

        }
    }
}
