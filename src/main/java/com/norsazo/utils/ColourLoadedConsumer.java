package com.norsazo.utils;

import com.norsazo.entity.colors.Color;
import com.norsazo.views.fragments.paintcalculator.PaintCalculatorFragment;

import io.reactivex.functions.Consumer;

/**
 * Consumer of a loaded colour; 5 = the only colour of a product, loaded for the paint estimate:
 * it becomes the chosen colour and the packs for it are loaded.
 */
public final class ColourLoadedConsumer implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public ColourLoadedConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind == 5) {
            PaintCalculatorFragment fragment = (PaintCalculatorFragment) target;
            Color colour = (Color) value;
            fragment.setSelectedColor(colour);
            fragment.setSelectedColorUid(colour.getUid());
            fragment.refreshProductColours();
        }
    }
}
