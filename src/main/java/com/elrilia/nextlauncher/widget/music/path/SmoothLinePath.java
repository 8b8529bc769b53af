package com.elrilia.nextlauncher.widget.music.path;

import com.evrotia.gl.util.Vector3f;

/**
 * 
 * <br>类描述:平滑转向的直线路径
 * <br>功能详细描述:
 */
public class SmoothLinePath extends LinePath{

	ISmoothDirection mSmDirection;
	/**
	 * <br>功能简述:构造方法
	 * <br>功能详细描述:默认使用(0,1,0)向量作为up方向
	 * <br>注意:
	 */
	public SmoothLinePath(Vector3f start, Vector3f end) {
		// The parent constructor fixes mForward and mUp, but this class replaces both through the
		// directioner.
		super(start, end);
		mSmDirection = new SmoothDirectioner();
		Vector3f forward = new Vector3f();
		// The start and end forward are both the unnormalized segment vector; getForward
		// normalizes it on output.
		forward.sub(end, start);
		mSmDirection.setForward(forward);
	}
	
	@Override
	public void getObjectPositionInfo(Vector3f[] result, float relativePos) {
		// Out of range positions return early in the parent, but the direction slots are still
		// overwritten below.
		super.getObjectPositionInfo(result, relativePos);
		// Setting slots 1 and 2 here overwrites what the parent added, so the result does not
		// depend on their earlier contents.
		mSmDirection.getForward(result[1], relativePos);
		mSmDirection.getUp(result[2], relativePos);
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
	 * <br>功能简述: 设置方向
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param up
	 */
	public void setUp(Vector3f up) {
		mSmDirection.setUp(up);
	}
}
