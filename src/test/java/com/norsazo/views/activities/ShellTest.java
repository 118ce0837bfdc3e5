package com.norsazo.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.norsazo.letscolourDulux_PolandPL.R;
import com.norsazo.views.fragments.OnboardingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    private MainActivity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void firstLaunchShowsTheOnboardingWalkThrough() {
        MainActivity activity = launch();
        Fragment onboarding = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(onboarding instanceof OnboardingFragment);
        assertEquals(View.VISIBLE, onboarding.requireView().findViewById(R.id.step_one_layout).getVisibility());
    }
}
