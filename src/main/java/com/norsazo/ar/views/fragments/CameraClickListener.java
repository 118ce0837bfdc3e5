/*
 * Click listener for a primary action shared by two fragments. The index picks CameraFragment or
 * ColorPickerARFragment, and extra is passed along as that fragment's state or model.
 */
package com.norsazo.ar.views.fragments;

import android.view.View;

import com.norsazo.framework.base.BaseFragment;
import com.norsazo.framework.base.BaseModel;
import com.norsazo.framework.base.BaseState;

public final class CameraClickListener
        implements View.OnClickListener {
    public final int caseIndex;
    public final BaseFragment host;
    public final Object extra;

    public CameraClickListener(BaseFragment host, Object extra, int caseIndex) {
        this.caseIndex = caseIndex;
        this.host = host;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // Host and extra must be built in step with the index: 0 needs a CameraFragment with a
        // BaseState, and any other value needs a ColorPickerARFragment with a BaseModel.
        switch (this.caseIndex) {
            default: {
                ColorPickerARFragment.onPrimaryClick((ColorPickerARFragment) this.host,
                        (BaseModel) this.extra, view);
                return;
            }
            case 0:
                CameraFragment.onPrimaryClick(((CameraFragment) this.host),
                        ((BaseState) this.extra), view);
                return;
        }
    }
}
