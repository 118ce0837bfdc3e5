package com.norsazo.ar.views.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import org.robolectric.RuntimeEnvironment;

import com.google.ar.core.ArCoreApk;
import com.norsazo.letscolourDulux_PolandPL.R;
import com.norsazo.views.activities.MainActivity;
import com.norsazo.views.fragments.VisualizerFragment;
import com.threeduniversum.akzo_ar.ArSessionFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArTest {
    private MainActivity activity;

    @After
    public void engineOff() {
        ArCoreApk.availability = ArCoreApk.Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app past the walk-through and opens the visualiser as the side drawer does. */
    private <T extends Fragment> T openVisualiser(Class<T> screen) throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("norsazo_preferences", Context.MODE_PRIVATE)
                .edit().putBoolean("is_first_time", false).commit();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && activity.currentFragment == null; i++) {
            idle();
            Thread.sleep(50);
        }
        System.out.println("DBG " + activity.toolbarHolder);
        activity.showFragment(new VisualizerFragment());
        idle();
        return screen.cast(find(activity.getSupportFragmentManager(), screen));
    }

    private static Fragment find(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return f;
            Fragment inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    private static int wallColour(View overlay) {
        return ((ColorDrawable) overlay.getBackground()).getColor() & 0xFFFFFF;
    }

    @Test
    public void photoVisualiserPaintsTheWallAndUndoClearsIt() throws Exception {
        CameraFragment camera = openVisualiser(CameraFragment.class);
        camera.showColours(java.util.Arrays.asList(0xFF0000, 0x00FF00));
        camera.binding.photoView.performClick();
        assertEquals(View.VISIBLE, camera.binding.paintOverlay.getVisibility());
        assertEquals(0xFF0000, wallColour(camera.binding.paintOverlay));
        camera.binding.undoButton.performClick();
        assertEquals(View.INVISIBLE, camera.binding.paintOverlay.getVisibility());
    }
}
