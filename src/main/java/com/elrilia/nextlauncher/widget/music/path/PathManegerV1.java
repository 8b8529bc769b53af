/*
 * Chains IPath segments, each with a weight that is its share of the overall relative position. A
 * query goes to the segment the position falls in, rescaled to 0..1 within that segment. Negative
 * positions are accepted only with anti mode on: their absolute value picks the point, and then
 * the bits set by setAntiModeDetail negate chosen components of position, forward and up. Segments
 * are walked in the order addPath added them.
 */
package com.elrilia.nextlauncher.widget.music.path;

import com.evrotia.gl.util.Vector3f;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <br>类描述:路径管理者
 * <br>功能详细描述:
 */
public class PathManegerV1 implements IPathManeger {
	//路径列表
	private List<PathInfo> mPathList;
	//路径终止标记
	private boolean mIsPathEnd;
	//是否允许负的相对位置
	private boolean mIsAntiModeOn;
	/**
	 * 反负模式标记，为1的时候position.y取反
	 */
	private int mAntiModeFlag;
	
	class PathInfo {
		public IPath mPath;
		public float mWeight;
	}
	
	/**
	 * <br>功能简述:构造方法
	 * <br>功能详细描述:
	 * <br>注意:
	 */
	public PathManegerV1() {
		mPathList = new ArrayList<PathInfo>();
	}

	@Override
	public void getObjectPositionInfo(Vector3f[] result, float relativePos) {
		// A negative position without anti mode returns early and leaves result untouched.
		if (relativePos < 0 && !mIsAntiModeOn) {
			return;
		}
		float relativeslexta = relativePos;
		int pathIndex = 0;
		relativeslexta = Math.abs(relativeslexta);
		// Subtracts each weight while the remainder exceeds it; with weights 0.5 and 0.5, position
		// 0.7 lands in segment 1 with remainder 0.2, which is rescaled to 0.4. Past the total, the
		// position is held at local 1 of the last segment.
		for (int i = 0; i <= mPathList.size() - 1; i ++) {
			if (relativeslexta > mPathList.get(i).mWeight) {
				relativeslexta -= mPathList.get(i).mWeight;
			} else {
				break;
			}
			pathIndex = i + 1;
			if (i == mPathList.size() - 1 ) {
				//超出全部路径时停在最后一段的终点
				pathIndex = i;
				relativeslexta = mPathList.get(pathIndex).mWeight;
				break;
			}
		}
		// With no segment added, get(0) throws IndexOutOfBoundsException, so addPath must come
		// first.
		relativeslexta = relativeslexta / mPathList.get(pathIndex).mWeight;
		mPathList.get(pathIndex).mPath.getObjectPositionInfo(result, relativeslexta);
		if (relativePos < 0) {
			// The segment's offset is removed before mirroring and added back afterwards, so the
			// flip is taken about the path's own frame and the offset itself is not mirrored.
			if (mPathList.get(pathIndex).mPath.isOffsetOn()) {
				result[0].sub(mPathList.get(pathIndex).mPath.getOffset());
			}
			if ((FLAG_ANTI_POSITION_X & mAntiModeFlag) != 0) {
				result[0].x = -result[0].x;
			}
			if ((FLAG_ANTI_POSITION_Y & mAntiModeFlag) != 0) {
				result[0].y = -result[0].y;
			}
			if ((FLAG_ANTI_POSITION_Z & mAntiModeFlag) != 0) {
				result[0].z = -result[0].z;
			}
			if (mPathList.get(pathIndex).mPath.isOffsetOn()) {
				result[0].add(mPathList.get(pathIndex).mPath.getOffset());
			}
			if ((FLAG_ANTI_FORWARD_X & mAntiModeFlag) != 0) {
				result[1].x = -result[1].x;
			}
			if ((FLAG_ANTI_FORWARD_Y & mAntiModeFlag) != 0) {
				result[1].y = -result[1].y;
			}
			if ((FLAG_ANTI_FORWARD_Z & mAntiModeFlag) != 0) {
				result[1].z = -result[1].z;
			}
			if ((FLAG_ANTI_UP_X & mAntiModeFlag) != 0) {
				result[2].x = -result[2].x;
			}
			if ((FLAG_ANTI_UP_Y & mAntiModeFlag) != 0) {
				result[2].y = -result[2].y;
			}
			if ((FLAG_ANTI_UP_Z & mAntiModeFlag) != 0) {
				result[2].z = -result[2].z;
			}
		}
	}

	@Override
	public void setAntiModeOn() {
		mIsAntiModeOn = true;
	}

	@Override
	public void setAntiModeOff() {
		mIsAntiModeOn = false;
	}

	@Override
	public void setAntiModeDetail(int detailFlag) {
		mAntiModeFlag = detailFlag;
	}

	@Override
	public void addPath(IPath path, float relativPercent) {
		if (mIsPathEnd) {
			return;
		}
		PathInfo psinfo = new PathInfo();
		psinfo.mPath = path;
		psinfo.mWeight = relativPercent;
		mPathList.add(psinfo);
	}

}
