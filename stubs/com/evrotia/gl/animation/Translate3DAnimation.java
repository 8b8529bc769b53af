// Stand-in for the launcher's GL view framework: moves a view in space (GL coordinates, y up).
package com.evrotia.gl.animation;

public class Translate3DAnimation extends Animation {
	private final float mFromX, mToX, mFromY, mToY, mFromZ, mToZ;

	public Translate3DAnimation(float fromX, float toX, float fromY, float toY, float fromZ, float toZ) {
		mFromX = fromX;
		mToX = toX;
		mFromY = fromY;
		mToY = toY;
		mFromZ = fromZ;
		mToZ = toZ;
	}

	@Override
	protected void applyTransformation(float t, GLMatrix m) {
		m.translate(mFromX + (mToX - mFromX) * t, mFromY + (mToY - mFromY) * t, mFromZ + (mToZ - mFromZ) * t);
	}
}
