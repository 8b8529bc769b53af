/*
 * Interpolator whose curve scales the input by 8, follows x - (1 - e^-x) below an input of 0.125
 * and an exponential approach above it. The static block sets normalization so that an input of 1
 * maps to exactly 1.
 */
package com.elrilia.nextlauncher.widget.music.scroller;

import android.view.animation.Interpolator;

public class FluidInterpolator implements Interpolator {
    static float normalization = 1;

    static {
        // viscousFluid runs here while normalization is still 1, so the raw end value is inverted.
        normalization = 1 / viscousFluid(1);
    }

    public static float viscousFluid(float x) {
        x *= 8.0f;
        float f;
        if (x < 1) {
            f = x - (1 - (float) Math.exp(-x));
        } else {
            float s = 1 - (float) Math.exp(1 - x);
            f = 0.63212055F * s + (1 - 0.63212055F);
        }
        return f * normalization;
    }

    @Override
    public float getInterpolation(float t) {
        return viscousFluid(t);
    }
}
