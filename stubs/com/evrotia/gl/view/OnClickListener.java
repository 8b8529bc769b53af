// Stand-in for the launcher's GL view framework: a click listener, the same role as GLView.OnClickListener.
package com.evrotia.gl.view;

public interface OnClickListener extends GLView.OnClickListener {
}
