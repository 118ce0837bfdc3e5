package com.norsazo.ar.views.debugviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/** Small window over the AR view with session details; a tap folds it to one line or opens it. */
public class SimpleARDebugWindow extends AppCompatTextView {

    public boolean expanded = true;

    public SimpleARDebugWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void onDebugViewClick(SimpleARDebugWindow window, View v) {
        window.expanded = !window.expanded;
        window.setMaxLines(window.expanded ? Integer.MAX_VALUE : 1);
    }
}
