/*
 * Secondary-action counterpart of CameraClickListener with the same index mapping. Index 0 routes
 * the click to CameraFragment.onSecondaryClick and any other value to
 * ColorPickerARFragment.onSecondaryClick, each with extra cast to that fragment's state or model
 * type.
 */
package com.norsazo.ar.views.fragments;

import android.view.View;

import com.norsazo.framework.base.BaseFragment;
import com.norsazo.framework.base.BaseModel;
import com.norsazo.framework.base.BaseState;

public final class ColorPickerClickListener
        implements View.OnClickListener {
    public final int caseIndex;
    public final BaseFragment host;
    public final Object extra;

    public ColorPickerClickListener(BaseFragment host, Object extra, int caseIndex) {
        this.caseIndex = caseIndex;
        this.host = host;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // The fields are typed only as BaseFragment and Object, so a host or extra that does not
        // match the index throws ClassCastException on click, not at construction.
        switch (this.caseIndex) {
            case 0:
                CameraFragment.onSecondaryClick(
                        ((CameraFragment) this.host),
                        ((BaseState) this.extra),
                        view);
                return;
            default:
                ColorPickerARFragment.onSecondaryClick(
                        ((ColorPickerARFragment) this.host),
                        ((BaseModel) this.extra),
                        view);
        }
    }
}
