// Stand-in for the launcher's GL view framework: fades a view between two alphas.
package com.evrotia.gl.animation;

public class AlphaAnimation extends Animation {
	private final float mFrom, mTo;

	public AlphaAnimation(float fromAlpha, float toAlpha) {
		mFrom = fromAlpha;
		mTo = toAlpha;
	}

	@Override
	protected void applyTransformation(float t, GLMatrix m) {
		m.setAlpha(m.getAlpha() * (mFrom + (mTo - mFrom) * t));
	}
}
