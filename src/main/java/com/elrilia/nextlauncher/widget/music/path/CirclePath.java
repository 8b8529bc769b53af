package com.elrilia.nextlauncher.widget.music.path;

import com.evrotia.gl.util.Vector3f;

/**
 * 
 * <br>类描述:圆形轨道
 * <br>功能详细描述:
 */
public class CirclePath implements IPath{
	//圆心
	private Vector3f mCenter;
	//开始的角度
	private int mStartThelta;
	//结束的角度
	private int mEndThelta;
	//半径
	private float mRandius;
	//偏移后数据存储
	private Vector3f mOffSet;
	//是否启用偏移设置
	private boolean mOffsetOn;
	//自动添加运动方向
	private boolean mAutoMode;
	//平滑转方向器
	ISmoothDirection mSmDirection;
	//向上的方向，我们认为这是一个预设值
	private Vector3f mUp;
	//圆的角度
	private static final int CIRCLE_ANGLE = 360;
	/**
	 * <br>功能简述:构造方法
	 * <br>功能详细描述:
	 * <br>注意:
	 */
	public CirclePath(Vector3f center, float randius, Vector3f up) {
		mCenter = new Vector3f();
		mStartThelta = 0;
		mEndThelta = CIRCLE_ANGLE;
		setCenter(center);
		setRadius(randius);
		mOffSet = new Vector3f();
		mSmDirection = new SmoothDirectioner();
		mUp = up;
		mSmDirection.setUp(mUp);
		mSmDirection.setForward(new Vector3f(1, 0, 0));
	}

	/**
	 * <br>功能简述:设置圆心位置
	 * <br>功能详细描述:
	 * <br>注意:
	 */
	public void setCenter(Vector3f center) {
		mCenter = center;
	}

	/**
	 * <br>功能简述: 设置半径
	 * <br>功能详细描述:
	 * <br>注意:
	 */
	public void setRadius(float radius) {
		mRandius = radius;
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
	 * <br>功能简述:设置一开始的方向
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param from
	 */
	public void setFromUp(Vector3f from) {
		mSmDirection.setFromUp(from);
	}
	
	/**
	 * <br>功能简述:设置结束的时候的方向
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param to
	 */
	public void setToUp(Vector3f to) {
		mSmDirection.setToUp(to);
	}
	
	/**
	 * <br>功能简述: 设置圆平面的方向
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param up
	 */
	public void setUp(Vector3f up) {
		mSmDirection.setUp(up);
	}

	/**
	 * <br>功能简述: 设置起始的角度
	 * <br>功能详细描述:
	 * <br>注意:
	 */
	public void setThelta(int startThelta, int endThelta) {
		mStartThelta = startThelta;
		mEndThelta = endThelta;
	}
	
	/**
	 * <br>功能简述:打开自动计算运动方向
	 * <br>功能详细描述:
	 * <br>注意:
	 */
	public void setAutoDirectionOn() {
		mAutoMode = true;
	}
	
	/**
	 * <br>功能简述:关闭自动运动方向
	 * <br>功能详细描述:
	 * <br>注意:
	 */
	public void setAutoDirectionOff() {
		mAutoMode = false;
	}
	
	@Override
	public void getObjectPositionInfo(Vector3f[] result, float relativePos) {
		// Angles are in degrees; relativePos 0.5 from 0 to 360 gives 180 degrees, which is pi
		// radians.
		double thelta = (mEndThelta - mStartThelta) * relativePos + mStartThelta;
		double fudu = 2 * Math.PI * thelta / CIRCLE_ANGLE;
		// The point is built on a unit circle first and only scaled and moved to the center at the
		// end.
		result[0].set(0, 0, 0);
		//x = cos(thelta)
		result[0].x = (float) Math.cos(fudu);
		//yz = sin(thelta) * u(y,z)
		result[0].y = (float) Math.sin(fudu) * mUp.y;
		result[0].z = (float) Math.sin(fudu) * mUp.z;
		// Normalizing keeps the point at unit length when mUp has y and z components not of unit
		// length, so the scale by the radius stays exact.
		result[0].normalize();
		// 设置计算方向
		if (mAutoMode) {
			result[2].set(0, 0, 0);
			result[1].set(0, 0, 0);
			// 圆的切线方向，也就是圆上点t的导数方向
			// v.x = -sin(thelta)
			result[2].x = (float) -Math.sin(fudu);
			// v.yz = cos(thelta) * u(y,z)
			result[2].y = (float) Math.cos(fudu) * mUp.y;
			result[2].z = (float) Math.cos(fudu) * mUp.z;
			// In auto mode, slot 1 receives the radial direction from the center and slot 2
			// receives the tangent, unlike the directioner branch.
			result[1].sub(result[0], Vector3f.ZERO);
		} else {
			// New vectors per call so the directioner never writes into the caller's result array
			// before it is copied.
			Vector3f up = new Vector3f();
			Vector3f forward  = new Vector3f();
			mSmDirection.getForward(forward, relativePos);
			mSmDirection.getUp(up, relativePos);
			result[2].sub(up, Vector3f.ZERO);
			result[1].sub(forward, Vector3f.ZERO);
		}
		// Scaling happens after the direction branch, so result[1] in auto mode holds the unit
		// radial vector and not the scaled position.
		result[0].scale(mRandius);
		result[0].add(mCenter);
		if (mOffsetOn) {
			result[0].add(mOffSet);
		}
		
		result[2].normalize();
		result[1].normalize();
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
