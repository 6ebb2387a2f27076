/*
 * Shows a pair of small grey labels, a type and a text, inflated from item_type_text into this
 * layout. Every constructor runs readAttributes, which reads the type and text attributes when XML
 * attributes are given and then calls inflateViews. Both TextViews therefore exist and are styled
 * once construction ends. The setters update both the stored string and the view, and highlight
 * recolours both labels.
 */
package com.soltavex.greenbattery.materialdesign.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.soltavex.greenbattery.R;

public class HorizontalItemView extends LinearLayout {

    private String type;
    private String text;
    TextView typeView;
    TextView textView;

    public HorizontalItemView(Context context) {
        super(context);
        readAttributes(null);
    }


    public HorizontalItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public HorizontalItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {

        if (attrs != null) {
            // The typed array is recycled right after both strings are read; without attributes,
            // type and text stay null and the labels start empty.
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HorizontalItemView);
            type = typedArray.getString(R.styleable.HorizontalItemView_type);
            text = typedArray.getString(R.styleable.HorizontalItemView_text);
            typedArray.recycle();
        }
        inflateViews();

    }

    private void inflateViews() {
        inflate(getContext(), R.layout.item_type_text, this);
        textView = findViewById(R.id.text);
        typeView = findViewById(R.id.tv_type);
        typeView.setText(type);
        textView.setText(text);
        applyStyle();
    }

    private void applyStyle() {

        // setTextSize(float) takes sp, so both labels are 12 sp.
        typeView.setTextSize(12);
        textView.setTextSize(12);
        int color = getResources().getColor(R.color.text_color_hint);
        typeView.setTextColor(color);
        textView.setTextColor(color);

    }
    public void setText(String s) {
        text = s;
        if (textView != null) {
            textView.setText(s);
        }
    }

    /**
     * Resolves the resource once and keeps the string in text, as the String overload does.
     */
    public void setText(@StringRes int id) {
        text = getResources().getString(id);
        if (textView != null) {
            textView.setText(text);
        }
    }

    public void setType(String s) {
        type = s;
        if (typeView != null) {
            typeView.setText(s);
        }
    }

    /**
     * Replaces the hint colour set in applyStyle on both labels at once.
     */
    public void highlight() {
        int color = getResources().getColor(R.color.primary_color);
        typeView.setTextColor(color);
        textView.setTextColor(color);
    }
}
