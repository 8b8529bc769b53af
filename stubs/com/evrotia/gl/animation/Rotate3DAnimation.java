// Stand-in for the launcher's GL view framework: turns a view about an axis through a centre (GL coordinates, y up).
package com.evrotia.gl.animation;

public class Rotate3DAnimation extends Animation {
	private final float mFrom, mTo, mCenterX, mCenterY, mCenterZ, mAxisX, mAxisY, mAxisZ;

	public Rotate3DAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float centerZ,
			float axisX, float axisY, float axisZ) {
		mFrom = fromDegrees;
		mTo = toDegrees;
		mCenterX = centerX;
		mCenterY = centerY;
		mCenterZ = centerZ;
		mAxisX = axisX;
		mAxisY = axisY;
		mAxisZ = axisZ;
	}

	@Override
	protected void applyTransformation(float t, GLMatrix m) {
		m.translate(mCenterX, mCenterY, mCenterZ);
		m.rotate(mFrom + (mTo - mFrom) * t, mAxisX, mAxisY, mAxisZ);
		m.translate(-mCenterX, -mCenterY, -mCenterZ);
	}
}
