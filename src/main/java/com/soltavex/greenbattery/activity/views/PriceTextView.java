package com.soltavex.greenbattery.activity.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view for the subscription prices; the billing screen strikes the original prices through.
 */
public class PriceTextView extends AppCompatTextView {
    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
