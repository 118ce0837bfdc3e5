package com.norsazo.ar.views.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.EditText;
import android.widget.Toast;

import com.norsazo.entity.myidea.MyIdeaName;
import com.norsazo.entity.myidea.MyIdeaVisualizationColour;
import com.norsazo.framework.base.BaseFragment;
import com.norsazo.framework.base.BaseState;
import com.norsazo.framework.base.ConfirmationDialog;
import com.norsazo.letscolourDulux_PolandPL.R;
import com.norsazo.persistance.repository.ColourRepository;
import com.norsazo.persistance.repository.IdeaDao;
import com.norsazo.utils.AlertUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * What the live AR visualiser (ArFragment) and the photo visualiser (CameraFragment) share: the
 * colours to paint with (arguments "colorList" and "selectedPosition"; each screen loads the recent
 * colours when there are none), the colour on the wall, undo, recent colours and the idea the
 * result is saved to ("idea_id_key", "idea_name_key", "idea_space_key").
 */
public abstract class WallPaintFragment extends BaseFragment {

    /** Colours offered, as Color entities or colour ints. */
    public final List<Object> colours = new ArrayList<>();
    /** Colours painted in this session, latest first. */
    public final List<Object> recentColours = new ArrayList<>();
    /** Colours painted on the wall (as offered), latest on top; empty = unpainted wall. */
    public final ArrayDeque<Object> paintHistory = new ArrayDeque<>();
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
        selectedPosition = args.getInt("selectedPosition", 0);
        ideaId = args.getInt("idea_id_key", -1);
        ideaName = args.getString("idea_name_key");
        ideaSpace = args.getString("idea_space_key");
        collectionId = args.getString("collectionId");
    }

    /** The colour search (request 2) is closed; a colour found (5000) joins the palette and is painted. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 2) return;
        getParentFragmentManager().popBackStack();
        ArrayList<Parcelable> found = data == null ? null : data.getParcelableArrayListExtra("colorList");
        if (resultCode != 5000 || found == null || found.isEmpty()) return;
        addColours(found);
        int colour = colourOf(found.get(data.getIntExtra("selectedPosition", 0)));
        for (int i = 0; i < colours.size(); i++) {
            if (colourOf(colours.get(i)) == colour) {
                selectColour(i);
                return;
            }
        }
    }

    /** The wall overlay the colour is shown on. */
    protected abstract View wallOverlay();

    /** The row the colour swatches are listed in. */
    protected abstract LinearLayout paletteRow();

    /** Sets the screen's handlers on a swatch of the palette row. */
    protected abstract void bindSwatch(View swatch, Object colour);

    /** The screen's listener told the idea name the user confirmed. */
    protected abstract AlertUtils.ConfirmListener nameListener(String name);

    /** Sets the screen's cancel and close handlers on its dialog. */
    protected abstract void bindDialog(ConfirmationDialog dialog);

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
            View swatch = new View(getContext());
            swatch.setLayoutParams(new ViewGroup.LayoutParams(96, 96));
            swatch.setBackgroundColor(colourOf(colours.get(i)));
            bindSwatch(swatch, colours.get(i));
            row.addView(swatch);
        }
    }

    /**
     * Loads into the screen's consumers: the palette (the offered colours, else the recent ones),
     * the recent colours, the ideas (or their load error) and, when a collection was given, the
     * collection and its colours.
     */
    protected void load(Consumer<Object> offered, Consumer<Object> recentPalette, Consumer<Object> recents,
                        Consumer<Object> ideas, Consumer<Object> ideasError, Consumer<Object> collection, Consumer<Object> collectionColours) {
        ColourRepository repo = new ColourRepository(requireContext());
        if (colours.isEmpty()) Observable.fromCallable(repo::getRecentColours).subscribe(recentPalette);
        else Observable.just(new ArrayList<>(colours)).subscribe(offered);
        Observable.fromCallable(repo::getRecentColours).subscribe(recents);
        Observable.fromCallable(ideaDao()::getIdeas).subscribe(ideas, ideasError);
        if (collectionId == null) return;
        Observable.fromIterable(repo.getCollections()).filter(c -> collectionId.equals(c.getCollectionId())).subscribe(collection);
        Observable.fromCallable(() -> repo.getColoursOfCollection(collectionId)).subscribe(collectionColours);
    }

    /** Adds the colours the palette does not show yet. */
    public void addColours(List<?> list) {
        List<Object> all = new ArrayList<>(colours);
        Set<Integer> shown = new HashSet<>();
        for (Object colour : colours) shown.add(colourOf(colour));
        for (Object colour : list) if (shown.add(colourOf(colour))) all.add(colour);
        showColours(all);
    }

    /** Keeps the palette's colour at the position as the latest recent colour. */
    public void keepRecent(int position) {
        if (position < 0 || position >= colours.size()) return;
        recentColours.remove(colours.get(position));
        recentColours.add(0, colours.get(position));
    }

    public void showWallInfo() {
        showOver(new SimpleMessageWindowsARVisualizationWallInfoFragment());
    }

    /** Shows the screen over the visualiser, within it (back leaves both). */
    public void showOver(androidx.fragment.app.Fragment screen) {
        getParentFragmentManager().beginTransaction().add(((View) requireView().getParent()).getId(), screen).addToBackStack(null).commit();
    }

    public void selectColour(int position) {
        if (position < 0 || position >= colours.size()) return;
        selectedPosition = position;
        paint(colours.get(position));
    }

    /** Paints the wall with the colour and remembers it for undo and as a recent colour. */
    public void paint(Object colour) {
        paintHistory.push(colour);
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
            overlay.setBackgroundColor((colourOf(paintHistory.peek()) & 0x00FFFFFF) | 0xB0000000);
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

    /** Asks the name of the idea to save the wall's colours to; an empty name is not taken. */
    public void askIdeaName(String name) {
        ConfirmationDialog dialog = new ConfirmationDialog();
        dialog.show(getActivity(), getString(R.string.vis_idea_name));
        dialog.getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        EditText input = new EditText(getContext());
        input.setId(R.id.name_input);
        input.setText(name);
        ((ViewGroup) dialog.positiveButton.getParent().getParent()).addView(input, 3);
        dialog.positiveButton.setText(getLocalizedString("workspace_projects_colour_Save"));
        dialog.positiveButton.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) return;
            dialog.dismiss();
            nameListener(text).onConfirm();
        });
        dialog.negativeButton.setText(android.R.string.cancel);
        bindDialog(dialog);
    }

    public IdeaDao ideaDao() {
        return new IdeaDao(requireContext());
    }

    /** The idea this screen was opened for (or saved to last) has this name. */
    public boolean isOwnIdea(String name) {
        return ideaId > 0 && name.equals(ideaName);
    }

    public Observable<Integer> countIdeas(String name) {
        return Observable.fromCallable(() -> ideaDao().countIdeasNamed(name));
    }

    /**
     * A new idea under the name, or null when another idea has it: the user is told, and the
     * retry listener (told on OK) lets them choose another name.
     */
    public MyIdeaName newIdea(String name, Integer count, Object retry) {
        if (count != null && count > 0) {
            AlertUtils.showAlert(requireContext(), getLocalizedString("workspace_idea_exists") + "'" + name + "'. "
                    + getLocalizedString("workspace_idea_editName"), retry);
            return null;
        }
        MyIdeaName idea = new MyIdeaName();
        idea.setIdeaName(name);
        idea.setSpaceId(ideaSpace);
        idea.setTimeStamp(System.currentTimeMillis());
        return idea;
    }

    /** Stores the idea; emits its id. */
    public Observable<Long> insertIdea(MyIdeaName idea) {
        return Observable.fromCallable(() -> (long) ideaDao().insertIdea(idea).getIdeaId());
    }

    /** The market colours on the wall, as colours of the idea. */
    public List<MyIdeaVisualizationColour> wallColours(long id) {
        List<MyIdeaVisualizationColour> list = new ArrayList<>();
        for (Object colour : new LinkedHashSet<>(paintHistory)) {
            if (colour instanceof com.norsazo.entity.colors.Color) {
                com.norsazo.entity.colors.Color c = (com.norsazo.entity.colors.Color) colour;
                list.add(new MyIdeaVisualizationColour((int) id, c.getUid(), c.getRgb()));
            }
        }
        return list;
    }

    public Observable<Long> saveColour(MyIdeaVisualizationColour colour) {
        return Observable.fromCallable(() -> {
            ideaDao().addColour(colour.getIdeaId(), colour.getColourUid());
            return (long) colour.getIdeaId();
        });
    }

    /** Adds the wall's colours to the idea this screen was opened for; emits its id. */
    public Observable<Long> updateIdea() {
        return Observable.fromCallable(() -> {
            for (MyIdeaVisualizationColour colour : wallColours(ideaId)) ideaDao().addColour(colour.getIdeaId(), colour.getColourUid());
            return ideaId;
        });
    }

    /** Saves each wall colour into the new idea; a wall without market colours stores the idea alone. */
    public void saveWallColours(MyIdeaName idea, Long id, int type, Consumer<Object> error) {
        List<MyIdeaVisualizationColour> wall = wallColours(id);
        if (wall.isEmpty()) onIdeaStored(idea, id);
        for (MyIdeaVisualizationColour colour : wall) {
            saveColour(colour).subscribe(new MyIdeaColourConsumer(this, colour, idea, type), error);
        }
    }

    /** The view as shown. */
    public static Bitmap render(View area) {
        Bitmap result = Bitmap.createBitmap(Math.max(area.getWidth(), 1), Math.max(area.getHeight(), 1), Bitmap.Config.ARGB_8888);
        area.draw(new Canvas(result));
        return result;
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
        showOver(picker);
    }
}
