/*
 * Queued command that turns one GL capability on or off through glEnable or glDisable, ignoring
 * time and params.
 */
package com.evrotia.gl.render;

import android.opengl.GLES20;

class CapabilityCommand implements RenderCommand {
	int capability;
	boolean enabled;

	CapabilityCommand(int capability, boolean enabled) {
		this.enabled = enabled;
		this.capability = capability;
	}

	@Override
	public void execute(long time, DrawParams params) {
		if (enabled) {
			GLES20.glEnable(capability);
		} else {
			GLES20.glDisable(capability);
		}
	}
}
