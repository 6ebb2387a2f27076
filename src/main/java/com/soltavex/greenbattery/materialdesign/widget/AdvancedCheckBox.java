/*
 * Compound view that inflates a title, a subtitle and a checkbox into itself and fills the texts
 * from optional XML attributes. It handles every touch at the container level, so a tap anywhere
 * on the row drives both the checkbox and the selection listener.
 */
package com.soltavex.greenbattery.materialdesign.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.Nullable;

import com.soltavex.greenbattery.R;

/**
 * Checkbox that contains a title and a description of the checkbox.
 */
public class AdvancedCheckBox extends RelativeLayout {

  TextView titleView;
  TextView subtitleView;
  CheckBox checkBox;
  /**
   * Optional; when it is null, a release inside the view just leaves the box checked.
   */
  OnSelectedListener onSelectedListener;

  public interface OnSelectedListener {
    void onSelected(AdvancedCheckBox checkBox);
  }

  /**
   * Every constructor ends in initViews; without attributes the texts keep whatever the layout
   * defines.
   */
  public AdvancedCheckBox(final Context context) {
    super(context);
    initViews(null);
  }

  public AdvancedCheckBox(final Context context, @Nullable final AttributeSet attrs) {
    super(context, attrs);
    initViews(attrs);
  }

  public AdvancedCheckBox(final Context context, @Nullable final AttributeSet attrs,
      @AttrRes final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(attrs);
  }

  private void initViews(@Nullable final AttributeSet attrs) {
    // Attaches the layout to this view, so the lookups below must come after it to find the
    // children.
    inflate(getContext(), R.layout.view_advanced_checkbox, this);

    titleView = this.findViewById(R.id.title);
    checkBox = this.findViewById(R.id.checkbox);
    subtitleView = this.findViewById(R.id.subtitle);

    if (null != attrs) {
      TypedArray ta =
          getContext().obtainStyledAttributes(attrs, R.styleable.AdvancedCheckBox);
      // primaryText is the title and secondaryText the subtitle.
      String title = ta.getString(R.styleable.AdvancedCheckBox_primaryText);
      String subtitle = ta.getString(R.styleable.AdvancedCheckBox_secondaryText);

      // A missing or empty attribute leaves the layout's own text in place.
      if (!TextUtils.isEmpty(title)) {
        titleView.setText(title);
      }

      if (!TextUtils.isEmpty(subtitle)) {
        subtitleView.setText(subtitle);
      }

      // Released only after both strings have been read.
      ta.recycle();
    }
  }

  @Override
  public boolean onInterceptTouchEvent(final MotionEvent ev) {
    // handle all touches here instead of in the child views
    return true;
  }

  @Override
  public boolean onTouchEvent(final MotionEvent event) {
    switch (event.getAction()) {
      // Checking on press gives instant feedback, and returning true claims the gesture so that
      // the later UP or CANCEL is delivered here.
      case MotionEvent.ACTION_DOWN:
        checkBox.setChecked(true);
        return true;
      // On release inside the view the listener fires and the box stays checked. On release
      // outside, or when a parent takes the gesture, the box is unchecked and the listener is not
      // called.
      case MotionEvent.ACTION_CANCEL:
        checkBox.setChecked(false);
        return false;
      case MotionEvent.ACTION_UP:
        // Raw coordinates are relative to the screen, so they are compared with the view's
        // on-screen position rather than its local bounds.
        if (isPointInside(this, event.getRawX(), event.getRawY())) {
          if (onSelectedListener != null) {
            onSelectedListener.onSelected(this);
          }
        } else {
          checkBox.setChecked(false);
        }
        return false;
      default:
        return false;
    }
  }

  /**
   * Sets the box directly without calling the listener.
   */
  public void setChecked(boolean checked) {
    checkBox.setChecked(checked);
  }

  public void setOnSelectedListener(final OnSelectedListener onSelectedListener) {
    this.onSelectedListener = onSelectedListener;
  }

  /**
   * Edges count as inside: a 50x40 view at screen position (100, 200) accepts x from 100 to 150
   * and y from 200 to 240.
   */
  private boolean isPointInside(View view, float x, float y) {
    int location[] = new int[2];
    view.getLocationOnScreen(location);
    if (x < location[0] || x > location[0] + view.getWidth() || y < location[1]
        || y > location[1] + view.getHeight()) {
      return false;
    }
    return true;
  }
}
