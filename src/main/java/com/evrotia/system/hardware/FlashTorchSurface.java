/*
 * Turns the camera flash into a steady torch by running a camera preview onto this surface with
 * torch flash mode. The preview needs a surface holder, so startTorch called before surfaceCreated
 * only sets pendingStart and returns true; surfaceCreated later runs the start. stopTorch switches
 * the flash off and releases the camera, and surfaceDestroyed releases the camera if it is still
 * held.
 */
package com.evrotia.system.hardware;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class FlashTorchSurface extends SurfaceView implements SurfaceHolder.Callback {
	private SurfaceHolder holder = null;
	private Camera camera = null;
	private boolean pendingStart = false;

	public FlashTorchSurface(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHolder();
	}

	public FlashTorchSurface(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHolder();
	};

	public boolean startTorch() {
		if (holder == null) {
			// start once the surface has been created
			pendingStart = true;
			return true;
		}
		try {
			// If open or setPreviewDisplay throws, any camera already obtained is released and
			// nulled, and false is returned.
			camera = Camera.open();
			camera.setPreviewDisplay(holder);
		} catch (Exception exception) {
			if (camera != null) {
				camera.release();
				camera = null;
			}
			return false;
		}
		camera.startPreview();
		Camera.Parameters parameters = camera.getParameters();
		parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
		try {
			camera.setParameters(parameters);
		} catch (RuntimeException e) {
			e.printStackTrace();
			stopTorch();
			return false;
		}
		return true;
	}

	public void stopTorch() {
		// Clearing pendingStart first cancels a start that is still waiting for the surface.
		pendingStart = false;
		if (holder != null && camera != null) {
			try {
				Camera.Parameters p = camera.getParameters();
				p.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(p);
				camera.stopPreview();
				camera.release();
				camera = null;
			} catch (RuntimeException e) {
				e.printStackTrace();
				camera.stopPreview();
				camera.release();
				camera = null;
			}
		}
	}

	private void initHolder() {
		SurfaceHolder holder = this.getHolder();
		holder.addCallback(this);
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		if (pendingStart) {
			pendingStart = false;
			startTorch();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}
}
