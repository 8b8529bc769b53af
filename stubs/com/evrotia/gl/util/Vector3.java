// Stand-in for the launcher's GL view framework: a 3-vector of floats.
package com.evrotia.gl.util;

public class Vector3 {
	public float x, y, z;

	public Vector3(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}
}
