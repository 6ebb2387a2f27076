package com.library.ad.core;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name the SDK ad views extend; AdChain does the work.
 */
public abstract class AbstractAdView<T> extends AdChain<T> {

    public AbstractAdView(Context context, String source) {
        super(context, source);
    }

    public AbstractAdView(Context context, String source, AttributeSet attrs) {
        super(context, source, attrs);
    }
}
