// Stand-in for the launcher's GL view framework: an Activity whose content is a GLContentView hosting a GLView tree.
package com.evrotia.gl;

import android.app.Activity;

import com.evrotia.gl.view.GLContentErrorListener;
import com.evrotia.gl.view.GLContentView;
import com.evrotia.gl.view.GLView;

public class GLActivity extends Activity implements GLContentErrorListener {
	private GLContentView mSurfaceView;
	private GLView mContentGlView;

	public void setSurfaceView(GLContentView view, boolean setAsContent) {
		mSurfaceView = view;
		if (setAsContent) {
			setContentView(view);
		}
		if (mContentGlView != null) {
			view.setContentGlView(mContentGlView);
		}
	}

	public void setContentGlView(GLView view) {
		mContentGlView = view;
		if (mSurfaceView == null) {
			setSurfaceView(new GLContentView(this, false), true);
		} else {
			mSurfaceView.setContentGlView(view);
		}
	}

	public GLView findGLViewById(int id) {
		return mContentGlView == null ? null : mContentGlView.findViewById(id);
	}

	public void resetSurfaceView(boolean recreate) {
		if (mSurfaceView != null) {
			mSurfaceView.setContentGlView(mContentGlView);
		}
	}

	@Override
	public void handleGLES20UnsupportedError() {
	}

	@Override
	public void reCreateSurfaceView() {
		resetSurfaceView(true);
	}
}
