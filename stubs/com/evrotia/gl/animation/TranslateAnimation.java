// Stand-in for the launcher's GL view framework: moves a view in its plane (view coordinates, y down).
package com.evrotia.gl.animation;

public class TranslateAnimation extends Animation {
	private final float mFromX, mToX, mFromY, mToY;

	public TranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
		mFromX = fromXDelta;
		mToX = toXDelta;
		mFromY = fromYDelta;
		mToY = toYDelta;
	}

	@Override
	protected void applyTransformation(float t, GLMatrix m) {
		m.translate(mFromX + (mToX - mFromX) * t, -(mFromY + (mToY - mFromY) * t), 0);
	}
}
