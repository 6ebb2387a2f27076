/*
 * Runs an endless loop on one small child view. Each cycle picks a random point near the left or
 * right edge and animates the bubble between that point and an anchor at the horizontal center,
 * three fifths of the way down. The direction decides whether it moves in or out. A finished
 * animation schedules the next cycle three seconds later. The loop starts only when setDirection
 * receives a new direction, and detaching cancels it.
 */
package com.soltavex.greenbattery.materialdesign.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.soltavex.greenbattery.utils.DeviceSettings;

import java.util.Random;

public class BubbleView extends FrameLayout implements ViewPropertyAnimatorListener {

	private static final int bubbleSize = DeviceSettings.dpToPx(10);
	@DrawableRes
	private int backgroundRes;
	private BubbleDirection direction = BubbleDirection.OUT;
	private int height;
	private int width;
	private int centerX;
	private int centerY;
	ViewPropertyAnimatorCompat animator;
	private View bubble;
	/**
	 * Kept as a single object so that removeCallbacks can drop a pending cycle.
	 */
	private Runnable animateRunnable = new Runnable() {
		@Override
		public void run() {
			animateBubble();
		}
	};

	Random random = new Random();
	int xRange = DeviceSettings.dpToPx(41);
	int lastY;

	private void animateBubble() {
		// nextInt needs a positive bound, so a height or width under 5 is replaced by 10, which
		// makes its fifth 2.
		if (xRange < 1) {
			xRange = 1;
		}
		if (height / 5 < 1) {
			height = 10;
		}
		if (width / 5 < 1) {
			width = 10;
		}

		int x, y;
		// With equal odds, x falls within xRange of the left edge or within xRange of the right
		// edge.
		if (Math.random() > 0.5) {
			x = random.nextInt(xRange);
		} else {
			x = width - random.nextInt(xRange);
		}
		// About one cycle in ten starts in the top fifth; otherwise y lies below centerY by less
		// than a fifth of the width.
		if (Math.random() > 0.9) {
			y = random.nextInt(height / 5);
		} else {
			y = random.nextInt(width / 5) + centerY;
		}

		// A y within 500 px of the previous one is pushed down by centerY and wrapped once. With
		// height 1000 and centerY 600, a y of 700 after 650 becomes 300.
		if (Math.abs(y - lastY) < 500) {
			y += centerY;
			if (y > height) {
				y -= height;
			}

		}
		lastY = y;

		// An x within 20 px of the 41 dp mark from either edge is moved 20 px farther toward that
		// edge.
		if (Math.abs(x - DeviceSettings.dpToPx(41)) < 20) {
			x -= 20;
		} else if (Math.abs(x - (width - DeviceSettings.dpToPx(41))) < 20) {
			x += 20;
		}

		// IN starts full-size and faint at the random point and ends half-size and opaque at the
		// anchor; OUT runs the reverse. Each takes 3000 ms.
		if (direction == BubbleDirection.IN) {
			bubble.setX(x);
			bubble.setY(y);
			bubble.setScaleX(1f);
			bubble.setScaleY(1f);
			bubble.setAlpha(0.2f);
			animator = ViewCompat.animate(bubble).alpha(1f).scaleX(0.5f).scaleY(0.5f).x(centerX)
					.y(centerY).setDuration(3000);
		} else {
			bubble.setX(centerX);
			bubble.setY(centerY);
			bubble.setScaleX(0.5f);
			bubble.setScaleY(0.5f);
			bubble.setAlpha(1f);
			animator = ViewCompat.animate(bubble).alpha(0.2f).scaleX(1f).scaleY(1f).x(x).y(y)
					.setDuration(3000);
		}
		// Registering this view means onAnimationEnd queues the next cycle.
		animator.setListener(this);
		animator.start();
	}

	public BubbleView(@NonNull Context context) {
		super(context);
		createBubble();
	}

	public BubbleView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		createBubble();
	}

	public BubbleView(@NonNull Context context, @Nullable AttributeSet attrs,
			@AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		createBubble();
	}

	private void createBubble() {
		bubble = new View(getContext());
		bubble.setPivotX(.5f);
		bubble.setPivotY(.5f);

		// Hidden until the first animation starts.
		bubble.setVisibility(View.INVISIBLE);
		LayoutParams params = new LayoutParams(bubbleSize, bubbleSize);
		addView(bubble, params);
	}

	/**
	 * Unlike onAnimationEnd, this only hides the bubble and schedules nothing.
	 */
	@Override
	public void onAnimationCancel(View view) {
		bubble.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationEnd(View view) {
		bubble.setVisibility(View.GONE);
		postDelayed(animateRunnable, 3000);
	}

	@Override
	public void onAnimationStart(View view) {
		bubble.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		cancelAnimation();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Sizes of 5 px or less are ignored and the previous values are kept; an h of 1000 puts
		// centerY at 600.
		if (w > 5) {
			width = w;
			centerX = w >> 1;
		}
		if (h > 5) {
			height = h;
			centerY = h * 3 / 5;
		}
	}

	public void setDirection(BubbleDirection direction) {
		if (this.direction != direction) {
			this.direction = direction;
			cancelAnimation();
			post(animateRunnable);
		}
	}

	/**
	 * The background is reloaded only when the resource changes; until then the bubble has no
	 * background.
	 */
	public void setDrawable(@DrawableRes int drawableRes) {
		if (this.backgroundRes != drawableRes) {
			this.backgroundRes = drawableRes;
			bubble.setBackgroundResource(drawableRes);
		}
	}

	/**
	 * After stopping the running animation, this drops any cycle already queued by onAnimationEnd
	 * or setDirection. Nothing is removed before the first animator exists.
	 */
	private void cancelAnimation() {
		if (animator != null) {
			animator.cancel();
			removeCallbacks(animateRunnable);
		}
	}

	public enum BubbleDirection {
		IN,
		OUT
	}
}
