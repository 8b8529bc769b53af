/*
 * Evaluates a Bezier curve through a begin point, the control points added so far and an end
 * point, returning the position for a relative parameter. Forward and up do not follow the curve's
 * shape: they come from a SmoothDirectioner that blends the from and to vectors set through the
 * setters. Control points and directions should be in place before sampling, and the offset is
 * added to the position only while offset mode is on.
 */
package com.elrilia.nextlauncher.widget.music.path;

import com.evrotia.gl.util.Vector3f;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <br>类描述:贝塞尔曲线的路径
 * <br>功能详细描述:起点、终点加上任意个控制点组成的贝塞尔曲线
 */
public class BezierPath implements IPath{
	//偏移量
	private Vector3f mOffSet;
	//是否启用偏移
	private boolean mOffsetOn;
	//控制点
	private List<Vector3f> mControlPoint;
	private Vector3f mBegin;
	private Vector3f mEnd;
	//平滑转方向器
	ISmoothDirection mSmDirection;
	/**
	 * <br>功能简述:构造方法
	 * <br>功能详细描述:
	 * <br>注意:
	 */
	public BezierPath(Vector3f begin, Vector3f end) {
		mControlPoint = new ArrayList<Vector3f>();
		mOffSet = new Vector3f();
		mSmDirection = new SmoothDirectioner();
		mBegin = begin;
		mEnd = end;
	}
	
	@Override
	public void getObjectPositionInfo(Vector3f[] result, float relativePos) {
		float t = relativePos;
		float tl = 1 - relativePos;
		//曲线上点的总数，曲线的阶数为 n - 1
		int n = mControlPoint.size() + 2;
		double resultx = 0;
		double resulty = 0;
		double resultz = 0;
		// Bernstein weights: begin gets (1-t)^(n-1), control i gets C(n-1,i)·t^i·(1-t)^(n-1-i),
		// and end gets t^(n-1); with one control point (n = 3) at t = 0.5 the weights are 0.25,
		// 0.5 and 0.25. Math.pow(0, 0) is 1, so t = 0 yields exactly the begin point and t = 1
		// exactly the end point.
		double tpower = Math.pow(t, 0);
		double oppositetpower = Math.pow(tl, n - 1);
		resultx += (mBegin.x * tpower * oppositetpower);
		resulty += (mBegin.y * tpower * oppositetpower);
		resultz += (mBegin.z * tpower * oppositetpower);
		if (n > 2) {
			for (int i = 1; i < n - 1; i ++) {
				int cin = compose(i, n - 1);
				tpower = Math.pow(t, i);
				oppositetpower = Math.pow(tl, n - i - 1);
				// List entry i-1 is curve point i, because point 0 of the curve is mBegin.
				resultx += (mControlPoint.get(i - 1).x * tpower * oppositetpower * cin);
				resulty += (mControlPoint.get(i - 1).y * tpower * oppositetpower * cin);
				resultz += (mControlPoint.get(i - 1).z * tpower * oppositetpower * cin);
			}
		}
		tpower = Math.pow(t, n - 1);
		oppositetpower = Math.pow(tl, 0);
		resultx += (mEnd.x * tpower * oppositetpower);
		resulty += (mEnd.y * tpower * oppositetpower);
		resultz += (mEnd.z * tpower * oppositetpower);
		
		result[0].set((float) resultx, (float) resulty, (float) resultz);
		if (mOffsetOn) {
			result[0].add(mOffSet);
		}
		// Both directions use the same relativePos as the position, so they turn in step with
		// travel along the curve.
		mSmDirection.getUp(result[2], relativePos);
		mSmDirection.getForward(result[1], relativePos);
	}
	
	/**
	 * <br>功能简述:设置一开始的方向
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param from
	 */
	public void setFromForward(Vector3f from) {
		mSmDirection.setFromForward(from);
	}
	
	/**
	 * <br>功能简述:设置结束时候的方向
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param to
	 */
	public void setToForward(Vector3f to) {
		mSmDirection.setToForward(to);
	}
	
	/**
	 * <br>功能简述:设置方向
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param forward
	 */
	public void setForward(Vector3f forward) {
		mSmDirection.setForward(forward);
	}
	
	/**
	 * <br>功能简述:设置一开始的up方向
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param from
	 */
	public void setFromUp(Vector3f from) {
		mSmDirection.setFromUp(from);
	}
	
	/**
	 * <br>功能简述:设置结束的时候的up方向
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param to
	 */
	public void setToUp(Vector3f to) {
		mSmDirection.setToUp(to);
	}
	
	/**
	 * <br>功能简述: 设置up方向
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param up
	 */
	public void setUp(Vector3f up) {
		mSmDirection.setUp(up);
	}
	
	/**
	 * <br>功能简述:添加控制点
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param controlPoint
	 */
	public void addControlPoint(Vector3f controlPoint) {
		mControlPoint.add(controlPoint);
	}
	
	//组合数 C(n, r)
	private int compose(int r, int n) {
		// Builds n! in an int and then divides by r! and (n-r)! one factor at a time; every
		// intermediate quotient is a whole number, but n! fits in an int only up to n = 12, which
		// is at most 11 control points.
		int result = 1;
		for (int i = 1; i <= n; i ++) {
			result *= i;
		}
		for (int i = 1; i <= r; i ++) {
			result /= i;
		}
		for (int i = 1; i <= n - r; i ++) {
			result /= i;
		}
		return result;
	}
	
	@Override
	public void setOffsetOn() {
		mOffsetOn= true;
	}

	@Override
	public void setOffsetOff() {
		mOffsetOn = false;
	}

	@Override
	public void setOffset(Vector3f offset) {
		// mOffSet is never reassigned, so the object returned by getOffset stays the one added in
		// getObjectPositionInfo.
		mOffSet.sub(offset, Vector3f.ZERO);
	}
	
	@Override
	public Vector3f getOffset() {
		return mOffSet;
	}

	@Override
	public boolean isOffsetOn() {
		return mOffsetOn;
	}

}
