/*
 * Turns the three vectors a path writes (position, forward, up) into the rotation part of a 4×4
 * float array plus a separate translation. Forward, up and their normalized cross product fill
 * elements 0–2, 4–6 and 8–10, and element 15 is set to 1. No other element is written, so the
 * caller must prepare them.
 */
package com.elrilia.nextlauncher.widget.music.path;

import com.evrotia.gl.util.Vector3f;

/**
 * 
 * <br>类描述:位置信息解析器，把路径给出的位置信息转换成旋转矩阵和位置
 * <br>功能详细描述:
 */
public class PositionInfoPhraser {
	
	private static final int MATRIX_W = 15;
	private static final int VECTOR_X_X = 0;
	private static final int VECTOR_Y_X = 4;
	private static final int VECTOR_Z_X = 8;
	private static final int VECTOR_X_Y = 1;
	private static final int VECTOR_Y_Y = 5;
	private static final int VECTOR_Z_Y = 9;
	private static final int VECTOR_X_Z = 2;
	private static final int VECTOR_Y_Z = 6;
	private static final int VECTOR_Z_Z = 10;
	private static final int X = 0;
	private static final int Y = 1;
	private static final int Z = 2;

	public static void phraseInfo(Vector3f[] positionInfo, float[] result, float[] addPosResult) {
		result[VECTOR_X_X] = positionInfo[Path.FORWARD].x;
		result[VECTOR_X_Y] = positionInfo[Path.FORWARD].y;
		result[VECTOR_X_Z] = positionInfo[Path.FORWARD].z;
		
		result[VECTOR_Y_X] = positionInfo[Path.UP].x;
		result[VECTOR_Y_Y] = positionInfo[Path.UP].y;
		result[VECTOR_Y_Z] = positionInfo[Path.UP].z;
		Vector3f right = new Vector3f();
		// Right is forward × up, normalized; when forward and up are perpendicular unit vectors,
		// the three axes are orthonormal.
		right.cross(positionInfo[Path.FORWARD], positionInfo[Path.UP]);
		right.normalize();
		result[VECTOR_Z_X] = right.x;
		result[VECTOR_Z_Y] = right.y;
		result[VECTOR_Z_Z] = right.z;
		result[MATRIX_W] = 1;
		addPosResult[X] = positionInfo[Path.POSITION].x;
		addPosResult[Y] = positionInfo[Path.POSITION].y;
		addPosResult[Z] = positionInfo[Path.POSITION].z;
	}
}
