// Stand-in for the launcher's GL view framework: a callback handed each item of a queue.
package com.evrotia.gl.callback;

public interface ItemCallback {
	void accept(Object object);
}
