package com.norsazo.views.fragments.paintcalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsazo.letscolourDulux_PolandPL.R;
import com.norsazo.persistance.repository.ProductRepository;
import com.norsazo.views.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaintCalculatorTest {
    private MainActivity activity;

    private AreaCalculatorFragment openKeypad(String productId) {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Bundle args = new Bundle();
        args.putParcelable("product", new ProductRepository(activity).findProduct(productId));
        AreaCalculatorFragment keypad = new AreaCalculatorFragment();
        keypad.setArguments(args);
        activity.showFragment(keypad);
        idle();
        return keypad;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void press(AreaCalculatorFragment keypad, String keys) {
        for (char c : keys.toCharArray()) {
            String id = c == '=' ? "calculate_button" : c == ',' ? "key_separator" : "key_" + c;
            View root = keypad.requireView();
            root.findViewById(root.getResources().getIdentifier(id, "id", activity.getPackageName())).performClick();
            idle();
        }
    }

    private PaintCalculatorFragment estimate() {
        return (PaintCalculatorFragment) activity.currentFragment.getChildFragmentManager()
                .findFragmentByTag(PaintCalculatorFragment.class.getName());
    }

    @Test
    public void enteredAreaOpensTheEstimate() {
        AreaCalculatorFragment keypad = openKeypad("p1");
        press(keypad, "36=");
        PaintCalculatorFragment calc = estimate();
        assertEquals("Matt Emulsion", calc.binding.productNameText.getText().toString());
        assertEquals("36", calc.binding.totalAreaText.getText().toString());
        assertEquals("6", calc.binding.estimatedLitresText.getText().toString());
    }
}
