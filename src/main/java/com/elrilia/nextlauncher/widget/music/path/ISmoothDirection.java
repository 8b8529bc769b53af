package com.elrilia.nextlauncher.widget.music.path;

import com.evrotia.gl.util.Vector3f;

/**
 * 
 * <br>类描述:平滑转向器
 * <br>功能详细描述:这个类用于记录对一个物体来说平滑转向
 * 的方向，即forward和up向量的平滑转向
 */
public interface ISmoothDirection {
	/**
	 * <br>功能简述:设置一开始的方向
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param from
	 */
	public void setFromForward(Vector3f from);
	/**
	 * <br>功能简述:设置结束时候的方向
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param to
	 */
	public void setToForward(Vector3f to);
	/**
	 * <br>功能简述:设置方向
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param forward
	 */
	public void setForward(Vector3f forward);
	/**
	 * <br>功能简述:设置一开始的方向
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param from
	 */
	public void setFromUp(Vector3f from);
	/**
	 * <br>功能简述:设置结束的时候的方向
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param to
	 */
	public void setToUp(Vector3f to);
	/**
	 * <br>功能简述: 设置方向
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param up
	 */
	public void setUp(Vector3f up);
	/**
	 * <br>功能简述:获取转向的当前方向
	 * <br>功能详细描述: 方向都是归一化的
	 * <br>注意:
	 * @param outVector 输出的数据
	 * @param relationPercent 当前发生的百分比
	 */
	public void getForward(Vector3f outVector, float relationPercent);
	/**
	 * <br>功能简述: 获取转向的当前up方向
	 * <br>功能详细描述:
	 * <br>注意:
	 * @param outVector 输出数据
	 * @param relationPercent 当前发生的百分比，相对值
	 */
	public void getUp(Vector3f outVector, float relationPercent);
}
