// Stand-in for the launcher's GL view framework: the vertex data buffers of a sprite.
package com.evrotia.gl.render;

import android.os.SystemClock;

import java.nio.Buffer;
import java.nio.FloatBuffer;

public class VertexBuffers {
	private final FloatBuffer[] buffers = new FloatBuffer[2];

	public void setBuffer(int index, FloatBuffer buffer) {
		buffers[index] = buffer;
	}

	public Buffer currentBuffer() {
		return buffers[0];
	}

	public static long currentTime() {
		return SystemClock.uptimeMillis();
	}
}
