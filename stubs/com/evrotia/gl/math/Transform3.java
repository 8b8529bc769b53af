// Stand-in for the launcher's GL view framework: a position with a turn angle.
package com.evrotia.gl.math;

import com.evrotia.gl.util.Vector3f;

public class Transform3 extends Vector3 {
	public static final Transform3 ZERO = new Transform3();
	public float angle;

	public Transform3() {
	}

	public Transform3(float x, float y, float z) {
		super(x, y, z);
	}

	private static float angleOf(Vector3f v) {
		return v instanceof Transform3 ? ((Transform3) v).angle : 0;
	}

	public Transform3 add(Vector3 t) {
		x += t.x;
		y += t.y;
		z += t.z;
		angle += angleOf(t);
		return this;
	}

	public Transform3 scale(float s) {
		x *= s;
		y *= s;
		z *= s;
		angle *= s;
		return this;
	}

	/** this = a - b */
	public Transform3 subtract(Vector3f a, Vector3f b) {
		x = a.x - b.x;
		y = a.y - b.y;
		z = a.z - b.z;
		angle = angleOf(a) - angleOf(b);
		return this;
	}
}
