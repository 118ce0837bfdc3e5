// Stand-in for the vendor AR module's session fragment (not served): no AR engine or camera; it
// shows a plain placeholder for the camera area and reports taps and wall picks to its listener.
package com.threeduniversum.akzo_ar;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class ArSessionFragment extends Fragment {
    /** What the project's code is told. */
    public interface Listener {
        void onTap(float x, float y);

        /** A wall was picked at this point (here: every tap on the placeholder picks a wall). */
        void onWallPicked(float x, float y);
    }

    public Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout placeholder = new FrameLayout(inflater.getContext());
        placeholder.setBackgroundColor(Color.DKGRAY);
        placeholder.setOnTouchListener((v, event) -> {
            handleTouchEvent(this, event);
            return true;
        });
        return placeholder;
    }

    /** Reports a finished tap (and the wall it picks) to the listener. */
    public static void handleTouchEvent(ArSessionFragment fragment, MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_UP || fragment.listener == null) return;
        fragment.listener.onTap(event.getX(), event.getY());
        fragment.listener.onWallPicked(event.getX(), event.getY());
    }
}
