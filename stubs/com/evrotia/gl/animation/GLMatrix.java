// Stand-in for the launcher's GL view framework: a 4x4 GL transform with an alpha, written by animations.
package com.evrotia.gl.animation;

import android.opengl.Matrix;

public class GLMatrix {
	private final float[] matrix = new float[16];
	private final float[] temp = new float[16];
	private float alpha = 1f;

	public GLMatrix() {
		reset();
	}

	public void reset() {
		Matrix.setIdentityM(matrix, 0);
		alpha = 1f;
	}

	public void set(GLMatrix other) {
		System.arraycopy(other.matrix, 0, matrix, 0, 16);
		alpha = other.alpha;
	}

	public void concat(GLMatrix other) {
		Matrix.multiplyMM(temp, 0, matrix, 0, other.matrix, 0);
		System.arraycopy(temp, 0, matrix, 0, 16);
		alpha *= other.alpha;
	}

	public float[] getMatrix() {
		return matrix;
	}

	public float getAlpha() {
		return alpha;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public void translate(float x, float y, float z) {
		Matrix.translateM(matrix, 0, x, y, z);
	}

	public void scale(float x, float y, float z) {
		Matrix.scaleM(matrix, 0, x, y, z);
	}

	public void rotate(float angle, float x, float y, float z) {
		Matrix.setRotateM(temp, 0, angle, x, y, z);
		float[] result = new float[16];
		Matrix.multiplyMM(result, 0, matrix, 0, temp, 0);
		System.arraycopy(result, 0, matrix, 0, 16);
	}
}
