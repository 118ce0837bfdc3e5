/*
 * Builds a plain white text view in code and fills it with the lines from a string array resource,
 * joined one per line. The window is added by WallPaintFragment.showWallInfo with addToBackStack,
 * so a tap pops the back stack and removes it again.
 */
package com.norsazo.ar.views.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsazo.letscolourDulux_PolandPL.R;

import java.util.Arrays;
import java.util.List;

/**
 * Message window over the visualiser explaining how to pick a wall; its lines are loaded, and a
 * tap closes it.
 */
public class SimpleMessageWindowsARVisualizationWallInfoFragment extends Fragment {

    public TextView messageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        messageView = new TextView(inflater.getContext());
        // The resource id gives the view a known id that other code can find it by.
        messageView.setId(R.id.dialog_message);
        messageView.setPadding(32, 32, 32, 32);
        messageView.setBackgroundColor(Color.WHITE);
        messageView.setOnClickListener(v -> getParentFragmentManager().popBackStack());
        new MultiActionConsumer(this, 2).accept(Arrays.asList(getResources().getStringArray(R.array.ar_wall_info)));
        return messageView;
    }

    public static void onWallInfoLoaded(SimpleMessageWindowsARVisualizationWallInfoFragment f, List lines) {
        // Joins the lines with newlines, so ["a", "b"] shows as "a" and "b" on two lines. The text
        // is left unchanged when the view has not been created yet or when there are no lines.
        if (f.messageView != null && lines != null) f.messageView.setText(TextUtils.join("\n", lines));
    }
}
