// Stand-in for Etap/Batmobi (ad SDK, not served here): a banner whose view shows an "Ad" label and reports shown once attached.
package com.etap;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class EtapBanner {
    private final FrameLayout view;
    private IAdListener adListener;

    public EtapBanner(Context context) {
        view = new FrameLayout(context);
        TextView label = new TextView(context);
        label.setText("Ad");
        view.addView(label);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setAdListener(IAdListener adListener) {
        this.adListener = adListener;
    }

    public View getView() {
        return view;
    }
}
