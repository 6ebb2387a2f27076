package com.soltavex.greenbattery.materialdesign.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.soltavex.greenbattery.R;

public class LayoutDialog extends AlertDialog {
    private final int layoutResId;

    /**
     * Construct the dialog.
     * @param context context
     * @param layoutResId the layout to be used in the dialog window
     */
    public LayoutDialog(Context context, int layoutResId) {
        // Always uses this dialog theme, whatever the caller's theme.
        super(context, R.style.Theme_AppCompat_Dialog);

        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set only when the dialog is first created, which happens on show, not at
        // construction.
        setContentView(layoutResId);
    }

}
