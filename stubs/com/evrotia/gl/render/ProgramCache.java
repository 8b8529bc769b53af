// Stand-in for the launcher's GL view framework: a blend-mode program handle; no shader is built.
package com.evrotia.gl.render;

public class ProgramCache {
	private static final ProgramCache[] sCaches = new ProgramCache[32];
	final int mode;

	private ProgramCache(int mode) {
		this.mode = mode;
	}

	public static ProgramCache get(int mode) {
		if (mode < 0 || mode >= sCaches.length) {
			return null;
		}
		if (sCaches[mode] == null) {
			sCaches[mode] = new ProgramCache(mode);
		}
		return sCaches[mode];
	}
}
