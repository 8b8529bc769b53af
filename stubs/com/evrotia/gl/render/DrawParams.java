// Stand-in for the launcher's GL view framework: the values recorded with a render command.
package com.evrotia.gl.render;

public class DrawParams {
	public final float[] values = new float[4];
	public final float[] result = new float[16];
	public final float[] tint = new float[4];
	public float alpha;
	public Object source;
	public Texture texture;

	public static DrawParams obtain() {
		return new DrawParams();
	}
}
