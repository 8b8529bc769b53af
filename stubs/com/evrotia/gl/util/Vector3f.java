// Stand-in for the launcher's GL view framework: a 3-vector of floats.
package com.evrotia.gl.util;

public class Vector3f {
	public static final Vector3f ZERO = new Vector3f();
	public float x, y, z;

	public Vector3f() {
	}

	public Vector3f(float x, float y, float z) {
		set(x, y, z);
	}

	public Vector3f set(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
		return this;
	}

	public Vector3f add(Vector3f v) {
		return set(x + v.x, y + v.y, z + v.z);
	}

	public Vector3f sub(Vector3f v) {
		return set(x - v.x, y - v.y, z - v.z);
	}

	/** this = a - b */
	public Vector3f sub(Vector3f a, Vector3f b) {
		return set(a.x - b.x, a.y - b.y, a.z - b.z);
	}

	public Vector3f scale(float s) {
		return set(x * s, y * s, z * s);
	}

	/** this = a x b */
	public Vector3f cross(Vector3f a, Vector3f b) {
		return set(a.y * b.z - a.z * b.y, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x);
	}

	public Vector3f normalize() {
		float length = (float) Math.sqrt(x * x + y * y + z * z);
		return length == 0 ? this : scale(1f / length);
	}
}
