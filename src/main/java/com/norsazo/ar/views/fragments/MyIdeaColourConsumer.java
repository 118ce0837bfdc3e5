/*
 * Consumer that reports a saved visualization colour to ArFragment when type is 0 and to
 * CameraFragment otherwise. It passes along the captured colour and idea name together with the
 * emitted Long. The stored fragment must match the class for its type, because the cast happens
 * only when a value arrives.
 */
package com.norsazo.ar.views.fragments;

import com.norsazo.entity.myidea.MyIdeaName;
import com.norsazo.entity.myidea.MyIdeaVisualizationColour;
import com.norsazo.framework.base.BaseFragment;

import io.reactivex.functions.Consumer;

public final class MyIdeaColourConsumer implements Consumer {
    public final int type;
    public final BaseFragment fragment;
    public final MyIdeaVisualizationColour colour;
    public final MyIdeaName ideaName;

    public MyIdeaColourConsumer(BaseFragment fragment, MyIdeaVisualizationColour colour, MyIdeaName ideaName, int type) {
        this.type = type;
        this.fragment = fragment;
        this.colour = colour;
        this.ideaName = ideaName;
    }

    @Override
    public final void accept(Object o) {
        switch (type) {
            case 0:
                ArFragment.onVisualizationColourSaved((ArFragment) fragment, colour, ideaName, (Long) o);
                return;
            default:
                CameraFragment.onVisualizationColourSaved((CameraFragment) fragment, colour, ideaName, (Long) o);
                return;
        }
    }
}
