// Stand-in for the launcher's GL view framework: interpolators by the degree of their curve and their easing.
package com.evrotia.gl.animation;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public final class InterpolatorFactory {
	/** A curve of the given degree (2 is quadratic) that eases out (0, as a fling slows down) or in. */
	public static Interpolator create(int degree, int easing) {
		return easing == 0 ? new DecelerateInterpolator(degree / 2f) : new AccelerateInterpolator(degree / 2f);
	}
}
