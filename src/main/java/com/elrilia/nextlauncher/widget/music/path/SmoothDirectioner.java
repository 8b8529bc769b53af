/*
 * Holds from and to vectors for both forward and up, and returns the linear blend of a pair for a
 * relative percent, normalized. Both ends default to forward (1,0,0) and up (0,1,0), so the
 * directions stay constant until a setter is called. setForward and setUp set both ends at once.
 */
package com.elrilia.nextlauncher.widget.music.path;

import com.evrotia.gl.util.Vector3f;

/**
 * 
 * <br>类描述:转向器实现
 * <br>功能详细描述:
 */
public class SmoothDirectioner implements ISmoothDirection {
	/**
	 * Never reassigned after construction; the setters only change their values.
	 */
	public Vector3f mFromForward;
	public Vector3f mToForward;
	public Vector3f mFromUp;
	public Vector3f mToUp;

	/**
	 * <br>功能简述:构造方法
	 * <br>功能详细描述:
	 * <br>注意:
	 */
	public SmoothDirectioner() {
		mFromForward = new Vector3f(1, 0, 0);
		mToForward = new Vector3f(1, 0, 0);
		mFromUp = new Vector3f(0, 1, 0);
		mToUp = new Vector3f(0, 1, 0);
	}
	
	@Override
	public void setFromForward(Vector3f from) {
		mFromForward.sub(from, Vector3f.ZERO);
	}

	@Override
	public void setToForward(Vector3f to) {
		mToForward.sub(to, Vector3f.ZERO);
	}

	@Override
	public void setForward(Vector3f forward) {
		mFromForward.sub(forward, Vector3f.ZERO);
		mToForward.sub(forward, Vector3f.ZERO);
	}

	@Override
	public void setFromUp(Vector3f from) {
		mFromUp.sub(from, Vector3f.ZERO);
	}

	@Override
	public void setToUp(Vector3f to) {
		mToUp.sub(to, Vector3f.ZERO);
	}

	@Override
	public void setUp(Vector3f up) {
		mToUp.sub(up, Vector3f.ZERO);
		mFromUp.sub(up, Vector3f.ZERO);
	}

	@Override
	public void getForward(Vector3f outVector, float relationPercent) {
		outVector.set(0, 0, 0);
		// Computes from + (to - from) × percent and then normalizes; blending (1,0,0) toward
		// (0,0,1) at 0.5 gives (0.5,0,0.5), which normalizes to about (0.707,0,0.707).
		outVector.sub(mToForward, mFromForward);
		outVector.scale(relationPercent);
		outVector.add(mFromForward);
		outVector.normalize();
	}

	@Override
	public void getUp(Vector3f outVector, float relationPercent) {
		outVector.set(0, 0, 0);
		outVector.sub(mToUp, mFromUp);
		outVector.scale(relationPercent);
		outVector.add(mFromUp);
		outVector.normalize();
	}

}
