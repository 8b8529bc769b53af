/*
 * Moves along the straight segment from start to end: position is interpolated linearly, while
 * forward and up stay fixed. The constructor derives forward as the unit vector from start to end,
 * and derives up through two cross products with (0,1,0), which makes up perpendicular to forward.
 * When offset mode is on, the offset is added to the position.
 */
package com.elrilia.nextlauncher.widget.music.path;

import com.evrotia.gl.util.Vector3f;

/**
 * 
 * <br>类描述:直线路径
 * <br>功能详细描述:表示起点到终点的一条线段
 * 
 */
public class LinePath implements IPath {
	//路径线的起点
	protected Vector3f mStart;
	//路径线的终点
	protected Vector3f mEnd;
	//路径线的方向，即起点指向终点的单位向量
	protected Vector3f mForward;
	// 向上的方向，默认认为使用(0,1,0)向量与方向的运算结果(这个是因为这是一条直线，所以必须得预设一个向量用来确定这个直线的姿态角度)
	protected Vector3f mUp;
	
	//偏移后数据存储
	private Vector3f mOffSet;
	//是否启用偏移设置
	private boolean mOffsetOn;
	
	/**
	 * <br>功能简述:构造方法
	 * <br>功能详细描述:默认使用(0,1,0)向量作为up方向
	 * <br>注意:
	 */
	public LinePath(Vector3f start, Vector3f end) {
		mOffSet = new Vector3f();
		mStart = start;
		mEnd = end;
		computeDefaultForward();
	}

	/**
	 * <br>功能简述:计算默认的方向和up方向
	 * <br>功能详细描述:
	 * <br>注意:
	 */
	private void computeDefaultForward() {
		mForward = new Vector3f();
		mForward.sub(mEnd, mStart);
		mForward.normalize();
		//计算出一个方向，默认的up为0,1,0
		Vector3f right = new Vector3f();
		// Right is forward × (0,1,0) and up is right × forward; for a segment along (1,0,0), right
		// is (0,0,1) and up comes out as (0,1,0).
		right.cross(mForward, new Vector3f(0,1,0));
		mUp = new Vector3f();
		mUp.cross(right, mForward);
		mUp.normalize();
	}

	@Override
	public void getObjectPositionInfo(Vector3f[] result, float relativePos) {
		// A position outside 0..1 returns early and leaves all three result vectors as they were.
		if (relativePos > 1 || relativePos < 0) {
			return;
		}
		//x = 线段表达式
		result[0].sub(mEnd, mStart);
		// Position is start + (end - start) × relativePos, so halfway along (0,0,0)→(2,0,0) gives
		// (1,0,0).
		result[0].scale(relativePos);
		result[0].add(mStart);
		if (mOffsetOn) {
			result[0].add(mOffSet);
		}
		//方向，起始方向和结束方向从没变过，不用维护
		result[1].sub(mForward, Vector3f.ZERO);
		result[1].normalize();
		// up
		result[2].sub(mUp, Vector3f.ZERO);
		result[2].normalize();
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
