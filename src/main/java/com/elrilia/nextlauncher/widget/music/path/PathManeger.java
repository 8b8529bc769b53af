/*
 * Same contract as the other path-manager interface, but taking Path segments. Each segment is
 * added with its share of the total, and one bit per component selects what the anti mode changes.
 */
package com.elrilia.nextlauncher.widget.music.path;

import com.evrotia.gl.util.Vector3f;

public interface PathManeger {
	//取反选项
	public static final int FLAG_ANTI_POSITION_Y = 1;
	/**
	 * These shifts equal the literal values 1, 2, 4 … 256 of the other manager interface, so a
	 * flag set means the same to both.
	 */
	public static final int FLAG_ANTI_POSITION_X = 1 << 1;
	public static final int FLAG_ANTI_POSITION_Z = 1 << 2;
	public static final int FLAG_ANTI_FORWARD_X = 1 << 3;
	public static final int FLAG_ANTI_FORWARD_Y = 1 << 4;
	public static final int FLAG_ANTI_FORWARD_Z = 1 << 5;
	public static final int FLAG_ANTI_UP_X = 1 << 6;
	public static final int FLAG_ANTI_UP_Y = 1 << 7;
	public static final int FLAG_ANTI_UP_Z = 1 << 8;
	
	public void setAntiModeOn();
	
	public void setAntiModeOff();
	
	public void setAntiModeDetail(int detailFlag);
	
	public void addPath(Path path, float relativPercent);
	
	public void getObjectPositionInfo(Vector3f[] result, float relativePos);
}
