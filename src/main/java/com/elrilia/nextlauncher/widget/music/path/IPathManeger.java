/*
 * Contract for joining several paths into one, each added with its share of the overall relative
 * position. Detail flags choose which position, forward and up components an anti mode changes.
 */
package com.elrilia.nextlauncher.widget.music.path;

import com.evrotia.gl.util.Vector3f;

public interface IPathManeger {
	//取反选项
	public static final int FLAG_ANTI_POSITION_Y = 1;
	/**
	 * The flags are distinct powers of two, so they can be OR-ed into one detailFlag.
	 */
	public static final int FLAG_ANTI_POSITION_X = 2;
	public static final int FLAG_ANTI_POSITION_Z = 4;
	public static final int FLAG_ANTI_FORWARD_X = 8;
	public static final int FLAG_ANTI_FORWARD_Y = 16;
	public static final int FLAG_ANTI_FORWARD_Z = 32;
	public static final int FLAG_ANTI_UP_X = 64;
	public static final int FLAG_ANTI_UP_Y = 128;
	public static final int FLAG_ANTI_UP_Z = 256;
	
	public void setAntiModeOn();
	
	public void setAntiModeOff();
	
	public void setAntiModeDetail(int detailFlag);
	
	public void addPath(IPath path, float relativPercent);
	
	public void getObjectPositionInfo(Vector3f[] result, float relativePos);
}
