/*
 * Draws a GL image view at a point on a path and rotates it about its own centre, using the view's
 * size in place of a world size. It reports position 0 and no need to draw, and ignores the
 * animation, visibility and world-size calls.
 */
package com.elrilia.nextlauncher.widget.music.relativeui;

import android.content.Context;
import android.opengl.Matrix;

import com.elrilia.nextlauncher.widget.music.path.IPathManeger;
import com.elrilia.nextlauncher.widget.music.path.PositionInfoPhraser;
import com.elrilia.nextlauncher.widget.music.relativeui.animation.IMusicAnimation;
import com.evrotia.gl.render.GlCanvas;
import com.evrotia.gl.util.Vector3f;
import com.evrotia.gl.widget.GLImageView;

public class GLTestRObject extends GLImageView implements IRelativeObject {
	private IPathManeger mPathList;
	private float mPos;
	Vector3f[] mResult = new Vector3f[3];
	float[] mRotateMatrix = new float[16];
	public GLTestRObject(Context context) {
		super(context);
		mResult[0] = new Vector3f();
		mResult[1] = new Vector3f();
		mResult[2] = new Vector3f();
	}

	@Override
	public float getRelativePos() {
		return 0;
	}

	@Override
	public void drawSeflt(GlCanvas canvas) {
		canvas.save();
		// The matrix field persists between draws, so it is reset to identity each frame.
		Matrix.setIdentityM(mRotateMatrix, 0);
		mPathList.getObjectPositionInfo(mResult, mPos);
		PositionInfoPhraser.phraseInfo(mResult, mRotateMatrix,
				new float[3]);
		// Translates by the first result vector scaled by the view size; the position phraseInfo
		// writes goes to a throwaway array.
		canvas.translate(mResult[0].x * getWidth(), mResult[0].y * getHeight(),
				mResult[0].z * getWidth());
		canvas.translate(getWidth() >> 1, getHeight() >> 1);
		canvas.concat(mRotateMatrix, 0);
		canvas.translate(-getWidth() >> 1, -getHeight() >> 1);
		// This must be super.draw, because draw is overridden to call drawSeflt and would recurse.
		super.draw(canvas);
		canvas.restore();
	}

	@Override
	public boolean isNeedToDraw() {
		return false;
	}

	@Override
	public void setRelativePos(float pos) {
		mPos = pos;
	}

	@Override
	public void draw(GlCanvas canvas) {
		drawSeflt(canvas);
	}

	@Override
	public void setPath(IPathManeger pathList) {
		this.mPathList = pathList;
	}

	@Override
	public void setAnimation(IMusicAnimation anime) {
		
	}

	@Override
	public void startAnimation() {
		
	}

	@Override
	public void setWorldSize(int width, int height) {
		
	}

	@Override
	public void setDiskVisible(boolean visible) {
		
	}
	
	@Override
	public void pauseAnime() {
		
	}
	
	@Override
	public void resumeAnime() {
		
	}
}
