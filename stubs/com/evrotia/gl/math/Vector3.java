// Stand-in for the launcher's GL view framework: a 3-vector of floats.
package com.evrotia.gl.math;

public class Vector3 extends com.evrotia.gl.util.Vector3f {

	public Vector3() {
	}

	public Vector3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Vector3 add(Vector3 v) {
		x += v.x;
		y += v.y;
		z += v.z;
		return this;
	}
}
