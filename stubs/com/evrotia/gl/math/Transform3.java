// Stand-in for the launcher's GL view framework: a position with a turn angle.
package com.evrotia.gl.math;

public class Transform3 {
	public static final Transform3 ZERO = new Transform3();
	public float x, y, z, angle;

	public Transform3() {
	}

	public Transform3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Transform3 add(Transform3 t) {
		x += t.x;
		y += t.y;
		z += t.z;
		angle += t.angle;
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
	public Transform3 subtract(Transform3 a, Transform3 b) {
		x = a.x - b.x;
		y = a.y - b.y;
		z = a.z - b.z;
		angle = a.angle - b.angle;
		return this;
	}
}
