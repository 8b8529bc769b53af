/*
 * Item callback that releases each GLViewWrapper item, ignoring nulls; other item types throw
 * ClassCastException.
 */
package com.evrotia.gl.view;

import com.evrotia.gl.callback.ItemCallback;

class GLViewWrapperCallback implements ItemCallback {
	@Override
	public void accept(Object object) {
		GLViewWrapper wrapper = (GLViewWrapper) object;
		releaseWrapper(wrapper);
	}

	public void releaseWrapper(GLViewWrapper wrapper) {
		if (wrapper == null)
			return;
		wrapper.release();
	}
}
