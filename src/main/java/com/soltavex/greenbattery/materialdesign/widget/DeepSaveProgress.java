/*
 * Draws a custom progress bar: a 12 dp bar in a settable colour, with a translucent white track
 * along its bottom 4 dp. Unless dismissed, the track ends under a thumb bitmap that slides with
 * progress. setProgress keeps its own copy of the value and redraws, and onDraw places the thumb
 * from that copy against getMax.
 */
package com.soltavex.greenbattery.materialdesign.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.soltavex.greenbattery.R;
import com.soltavex.greenbattery.ui.color.ColorUtils;
import com.soltavex.greenbattery.utils.DeviceSettings;

public class DeepSaveProgress extends ProgressBar {
    private int progress = 0;
    private Paint paint;
    private int color = getResources().getColor(R.color.theme_blue);
    private int width;
    private Bitmap thumb;
    private boolean dismissed;

    public DeepSaveProgress(Context context) {
        super(context);
        init();
    }

    public DeepSaveProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DeepSaveProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumb = BitmapFactory.decodeResource(getResources(), R.drawable.deep_save_progress_thumb);
        // Holds the screen width until onSizeChanged supplies the real view width.
        width = DeviceSettings.getScreenWidth(getContext());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        canvas.drawRect(0, 0, width, DeviceSettings.dpToPx(12), paint);

        if (!dismissed) {
            paint.setColor(ColorUtils.multiplyAlpha(Color.WHITE, 0.6f));


            // The value is clamped to 0..100, then divided by getMax. With max 100, progress 50, a
            // 1080 px width, a 60 px thumb and 4 dp = 4 px, left = 0.5 × (1080 − 60 + 4) = 512.
            int clampedProgress = progress > 100 ? 100 : progress < 0 ? 0 : progress;
            float left = (clampedProgress * 1f / getMax()) * (width - thumb.getWidth() + DeviceSettings.dpToPx(4));

            // Left turns negative only when the thumb is wider than the view; the thumb is then
            // pinned 4 dp past the left edge.
            if (left < 0) {
                left = 0 - DeviceSettings.dpToPx(4);
            }

            // The track runs from the left edge to the thumb's centre.
            canvas.drawRect(0, DeviceSettings.dpToPx(8), left + thumb.getWidth() / 2, DeviceSettings.dpToPx(12), paint);

            int top = DeviceSettings.dpToPx(10) - thumb.getHeight() / 2;
            canvas.drawBitmap(thumb, left, top, null);
        }

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
    }

    /**
     * Takes effect only at the next redraw, because nothing is invalidated here.
     */
    public void setDismiss(boolean dismiss) {
        this.dismissed = dismiss;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        this.progress = progress;
        invalidate();
    }

    public synchronized void setShowColor(int color) {
        this.color = color;
        invalidate();
    }
}
