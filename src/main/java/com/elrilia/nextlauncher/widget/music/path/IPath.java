package com.elrilia.nextlauncher.widget.music.path;

import com.evrotia.gl.util.Vector3f;

/**
 * 
 * <br>类描述:路径框架
 * <br>功能详细描述:所有的路径都应该继承这个类，而且最终将返回以下信息：
 * 1、位置信息
 * 2、方向信息
 * 3、向上的信息
 */
public interface IPath {

	//位置信息
	public static final int POSITION = 0;
	//物体方向
	public static final int FORWARD = 1;
	// 物体向上的方向
	public static final int UP = 2;
	//右手坐标系中，right = forward*up
	public static final int RIGHT = 1;
	/**
	 * <br>功能简述: 获取模型的位置信息
	 * <br>功能详细描述:Vector3f[]里的对象由调用方预先分配，实现类只向其中写入数据。
	 * <br>注意:
	 */
	public void getObjectPositionInfo(Vector3f[] result, float relativePos);
	
	/**
	 * <br>功能简述:打开路径偏移
	 * <br>功能详细描述:
	 * <br>注意:
	 */
	public void setOffsetOn();
	
	/**
	 * <br>功能简述:关闭路径偏移
	 * <br>功能详细描述:
	 * <br>注意:
	 */
	public void setOffsetOff();
	
	/**
	 * <br>功能简述:设置偏移
	 * <br>功能详细描述:设置偏移量仅仅在需要偏移的时候打开有效，否则会被忽略
	 * <br>注意:
	 * @param offset
	 */
	public void setOffset(Vector3f offset);
	
	/**
	 * <br>功能简述:获取偏移量
	 * <br>功能详细描述:
	 * <br>注意:
	 * @return
	 */
	public Vector3f getOffset();
	
	/**
	 * <br>功能简述:是否启用了路径偏移
	 * <br>功能详细描述:
	 * <br>注意:
	 * @return
	 */
	public boolean isOffsetOn();
}
