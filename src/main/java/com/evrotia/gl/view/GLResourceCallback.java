/*
 * Item callback that releases each GLResource item it receives, skipping nulls.
 */
package com.evrotia.gl.view;

import com.evrotia.gl.GLResource;
import com.evrotia.gl.callback.ItemCallback;

class GLResourceCallback implements ItemCallback {
	@Override
	public void accept(Object object) {
		// Items of any other type throw ClassCastException.
		GLResource callable = (GLResource) object;
		release(callable);
	}
	public void release(GLResource callable) {
		if(callable!=null) {
			callable.release();
		}
	}

}
