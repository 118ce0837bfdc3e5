/*
 * Click listener for a BaseDialog: type 0 passes the dialog and view to ArFragment's close
 * handler, 1 to CameraFragment's, and any other type dismisses the dialog directly.
 */
package com.norsazo.ar.views.fragments;

import android.view.View;

import com.norsazo.framework.base.BaseDialog;

public final class FrameworkClickListener implements View.OnClickListener {
    public final int type;
    public final BaseDialog dialog;

    public FrameworkClickListener(BaseDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ArFragment.onDialogCloseClick(this.dialog, view);
                return;
            case 1:
                CameraFragment.onDialogCloseClick(this.dialog, view);
                return;
            default:
                {
                    this.dialog.dismiss();
                    return;
                }
        }
    }
}
