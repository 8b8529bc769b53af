// Stand-in for the launcher's GL view framework: scales a view about a pivot (view coordinates, y down).
package com.evrotia.gl.animation;

public class ScaleAnimation extends Animation {
	private final float mFromX, mToX, mFromY, mToY, mPivotXValue, mPivotYValue;
	private final int mPivotXType, mPivotYType;
	private float mPivotX, mPivotY;

	public ScaleAnimation(float fromX, float toX, float fromY, float toY, int pivotXType, float pivotXValue,
			int pivotYType, float pivotYValue) {
		mFromX = fromX;
		mToX = toX;
		mFromY = fromY;
		mToY = toY;
		mPivotXType = pivotXType;
		mPivotXValue = pivotXValue;
		mPivotYType = pivotYType;
		mPivotYValue = pivotYValue;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		mPivotX = resolve(mPivotXType, mPivotXValue, width, parentWidth);
		mPivotY = resolve(mPivotYType, mPivotYValue, height, parentHeight);
	}

	private static float resolve(int type, float value, int size, int parentSize) {
		return type == RELATIVE_TO_SELF ? value * size : type == RELATIVE_TO_PARENT ? value * parentSize : value;
	}

	@Override
	protected void applyTransformation(float t, GLMatrix m) {
		m.translate(mPivotX, -mPivotY, 0);
		m.scale(mFromX + (mToX - mFromX) * t, mFromY + (mToY - mFromY) * t, 1);
		m.translate(-mPivotX, mPivotY, 0);
	}
}
