/*
 * Keeps an ImageView's height proportional to its image. The image size is stored when a bitmap or
 * drawable is set, and the height is recomputed from the laid-out width. A layout listener
 * supplies that width and is removed once the first resize is posted.
 */
package com.library.ad.strategy.view;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

public class ImageAspectHelper {
    private Pair<Integer, Integer> imageSize;
    private ImageView imageView;

    /**
     * Copies the measured width into the layout params, replacing a MATCH_PARENT or WRAP_CONTENT
     * value with real pixels so updateHeight can proceed.
     */
    View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            imageView.getLayoutParams().width = right - left;
            updateHeight();
        }
    };

    public ImageAspectHelper(ImageView imageView) {
        this.imageView = imageView;
        init();
    }

    private void init() {
        // FIT_XY stretches the image to the view bounds, which match its aspect once the height is
        // set.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.addOnLayoutChangeListener(layoutListener);
    }

    private void updateHeight() {
        int width = imageView.getLayoutParams().width;
        // MATCH_PARENT and WRAP_CONTENT are negative constants, so nothing is computed before the
        // first layout.
        if (width <= 0) return;
        if (imageSize != null) {
            int w = imageSize.first;
            int h = imageSize.second;
            // Drawables without an intrinsic size report -1, which skips resizing.
            if (w > 0 && h > 0) {
                // Example: a width of 1080 and a 1200x627 image give 1080 * 627 / 1200 = 564 after
                // integer division.
                imageView.getLayoutParams().height = width * h / w;
                // Deferred to the message queue, so removal and relayout happen after the current
                // layout pass; later size changes no longer update the height.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        // prevent infinity loop
                        imageView.removeOnLayoutChangeListener(layoutListener);
                        imageView.requestLayout();
                    }
                });
            }
        }
    }

    public void setBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        imageSize = new Pair<>(bitmap.getWidth(), bitmap.getHeight());
        updateHeight();
    }

    public void setResourceId(@DrawableRes int id) {
        imageView.setImageResource(id);
        Drawable d = imageView.getDrawable();
        imageSize = new Pair<>(d.getIntrinsicWidth(), d.getIntrinsicHeight());
        updateHeight();
    }
}
