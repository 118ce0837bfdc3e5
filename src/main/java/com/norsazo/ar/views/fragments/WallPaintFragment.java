package com.norsazo.ar.views.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.norsazo.entity.myidea.MyIdeaName;
import com.norsazo.framework.base.BaseFragment;
import com.norsazo.framework.base.BaseState;
import com.norsazo.persistance.repository.ColourRepository;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

/**
 * What the live AR visualiser (ArFragment) and the photo visualiser (CameraFragment) share: the
 * colours to paint with (arguments "colorList" and "selectedPosition", else the recent colours), the colour on the wall,
 * undo, recent colours and the idea the result is saved to ("idea_id_key", "idea_name_key").
 */
public abstract class WallPaintFragment extends BaseFragment {

    /** Colours offered, as Color entities or colour ints. */
    public final List<Object> colours = new ArrayList<>();
    /** Colours painted in this session, latest first. */
    public final List<Object> recentColours = new ArrayList<>();
    /** Colours painted on the wall, latest on top; empty = unpainted wall. */
    public final ArrayDeque<Integer> paintHistory = new ArrayDeque<>();
    public List<?> ideas = new ArrayList<>();
    public int selectedPosition;
    public long ideaId = -1;
    public String ideaName;
    public String ideaSpace;
    public String collectionId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args == null) return;
        ArrayList<Parcelable> list = args.getParcelableArrayList("colorList");
        if (list != null) colours.addAll(list);
        else colours.addAll(new ColourRepository(requireContext()).getRecentColours());
        selectedPosition = args.getInt("selectedPosition", 0);
        int id = args.getInt("idea_id_key", -1);
        ideaId = id;
        ideaName = args.getString("idea_name_key");
        ideaSpace = args.getString("idea_space_key");
        collectionId = args.getString("collectionId");
    }

    /** The wall overlay the colour is shown on. */
    protected abstract View wallOverlay();

    /** The row the colour swatches are listed in. */
    protected abstract LinearLayout paletteRow();

    /** Colour int of a Color entity ("#RRGGBB" or "RRGGBB"), a colour int or a BaseState. */
    public static int colourOf(Object colour) {
        if (colour instanceof Integer) return (Integer) colour;
        if (colour instanceof BaseState) return ((BaseState) colour).getColour();
        if (colour instanceof com.norsazo.entity.colors.Color) {
            String rgb = ((com.norsazo.entity.colors.Color) colour).getRgb();
            try {
                return Color.parseColor(rgb.startsWith("#") ? rgb : "#" + rgb);
            } catch (RuntimeException e) {
                return Color.GRAY;
            }
        }
        return Color.GRAY;
    }

    public void showColours(List<?> list) {
        colours.clear();
        if (list != null) colours.addAll(list);
        LinearLayout row = paletteRow();
        if (row == null) return;
        row.removeAllViews();
        for (int i = 0; i < colours.size(); i++) {
            final int position = i;
            View swatch = new View(getContext());
            swatch.setLayoutParams(new ViewGroup.LayoutParams(96, 96));
            swatch.setBackgroundColor(colourOf(colours.get(i)));
            swatch.setOnClickListener(v -> selectColour(position));
            row.addView(swatch);
        }
    }

    public void selectColour(int position) {
        if (position < 0 || position >= colours.size()) return;
        selectedPosition = position;
        paint(colours.get(position));
    }

    /** Paints the wall with the colour and remembers it for undo and as a recent colour. */
    public void paint(Object colour) {
        int value = colourOf(colour);
        paintHistory.push(value);
        recentColours.remove(colour);
        recentColours.add(0, colour);
        showWall();
    }

    public void undo() {
        if (!paintHistory.isEmpty()) paintHistory.pop();
        showWall();
    }

    public void resetWall() {
        paintHistory.clear();
        showWall();
    }

    protected void showWall() {
        View overlay = wallOverlay();
        if (overlay == null) return;
        if (paintHistory.isEmpty()) {
            overlay.setVisibility(View.INVISIBLE);
        } else {
            overlay.setVisibility(View.VISIBLE);
            overlay.setBackgroundColor((paintHistory.peek() & 0x00FFFFFF) | 0xB0000000);
        }
    }

    /** Paints the colour picked in the offered list, or the first one when none was picked. */
    public void applySelection() {
        if (!colours.isEmpty() && paintHistory.isEmpty()) {
            selectColour(Math.min(Math.max(selectedPosition, 0), colours.size() - 1));
        }
    }

    public void showMessage(String text) {
        if (getContext() != null && text != null) Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public void onIdeaStored(MyIdeaName idea, Long id) {
        if (id != null) ideaId = id;
        if (idea != null) ideaName = idea.getIdeaName();
        showMessage(getLocalizedString("workspace_projects_colour_Save"));
    }

    /** A name already used by another idea cannot be saved again. */
    public boolean isNameFree(Integer count) {
        if (count != null && count > 0) {
            showMessage(getLocalizedString("workspace_idea_exists"));
            return false;
        }
        return true;
    }

    public void showRecentColours() {
        RecentColoursBottomSheetFragment sheet = new RecentColoursBottomSheetFragment();
        sheet.setTargetFragment(this, RecentColoursBottomSheetFragment.REQUEST_CODE);
        sheet.colours.addAll(recentColours);
        sheet.show(getParentFragmentManager(), RecentColoursBottomSheetFragment.class.getName());
    }

    public void showColourPicker() {
        ColorPickerARFragment picker = new ColorPickerARFragment();
        picker.setTargetFragment(this, ColorPickerARFragment.REQUEST_CODE);
        picker.colours.addAll(colours);
        getParentFragmentManager().beginTransaction()
                .add(((View) requireView().getParent()).getId(), picker, ColorPickerARFragment.class.getName())
                .addToBackStack(null)
                .commit();
    }
}
