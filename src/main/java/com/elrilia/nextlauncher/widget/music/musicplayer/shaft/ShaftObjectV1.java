/*
 * Draws one bitmap at a point along a path supplied by an IPathManeger. On each frame, drawSeflt
 * reads the position info for mRePos into static scratch vectors and adds the world offset to the
 * first vector. PositionInfoPhraser then turns that into a 4x4 rotation matrix and a position,
 * which is scaled by the world size and shifted by the pixel offset before the image is drawn
 * centred there. The scratch arrays are static, so every instance overwrites the same buffers.
 * Drawing returns early until setPath has a path, and setImage must have supplied a bitmap by
 * then; the animation and disk-visibility methods do nothing.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.shaft;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.elrilia.nextlauncher.widget.music.path.IPathManeger;
import com.elrilia.nextlauncher.widget.music.path.PositionInfoPhraser;
import com.elrilia.nextlauncher.widget.music.relativeui.animation.IMusicAnimation;
import com.evrotia.gl.graphics.BitmapGLDrawable;
import com.evrotia.gl.render.GlCanvas;
import com.evrotia.gl.util.Vector3f;

public class ShaftObjectV1 implements ShaftObject {
	private static final int POS_NUM = 3;
	private static final int MATRIX4X4_NUM = 16;
	private static Vector3f sResult[] = 
	{new Vector3f(),
	new Vector3f(),
	new Vector3f()};
	
	private static float sRotateMatrix[] = new float[MATRIX4X4_NUM];
	private static float sPosition[] = new float[POS_NUM];
	
	private float mRePos;
	private IPathManeger mPathList;
	private Vector3f mOffset = new Vector3f();
	//用于绘制的具体图片
	private BitmapGLDrawable mObjectImage;
	
	private int mWorldWidth;
	private int mWorldHeight;
	
	//图片绘制的偏移量
	private int mOffX;
	private int mOffY;
	@Override
	public void drawSeflt(GlCanvas canvas) {
	if(mPathList==null)
	{
		return;
	}
	canvas.save();
	mPathList.getObjectPositionInfo(sResult, mRePos);
	sResult[0].add(mOffset);
	PositionInfoPhraser.phraseInfo(sResult, sRotateMatrix, sPosition);
	canvas.concat(sRotateMatrix, 0);
	// The first two position values act as fractions of the world: 0.5 in an 800-pixel-wide world
	// with mOffX 10 puts the image centre at x 410.
	canvas.translate( 
			sPosition[0]*mWorldWidth+mOffX, 
			sPosition[1]*mWorldHeight+mOffY, 0);
	
	//以图片中心作为绘制位置
	canvas.translate(-mObjectImage.getBounds().right>>1, -mObjectImage.getBounds().bottom>>1);
	mObjectImage.draw(canvas);
	canvas.restore();
	}
	@Override
	public float getRelativePos() {
		return mRePos;
	}
	
	@Override
	public void setRelativePos(float posi) {
	this.mRePos = posi;
	}

	@Override
	public void setAnimation(IMusicAnimation anime) {
		
	}

	@Override
	public void startAnimation() {
		
	}

	@Override
	public void setPath(IPathManeger pathList) {
		this.mPathList = pathList;
	}
	@Override
	public void setOffset(Vector3f off) {
		mOffset.sub(off, Vector3f.ZERO);
	}
	/**
	 * 设置场景大小
	 */
	@Override
	public void setWorldSize(int width, int height) {
		mWorldWidth = width;
		mWorldHeight = height;
	}
	@Override
	public boolean isNeedToDraw() {
		// Always false, whatever path or image is set.
		return false;
	}
	@Override
	public void setDiskVisible(boolean visible) {
		
	}
	@Override
	public void setImage(Bitmap b) {
		if(mObjectImage!=null)
		{
			mObjectImage.clear();
		}
		mObjectImage = new BitmapGLDrawable(new BitmapDrawable(b));
		// Bounds start at the origin with the bitmap's size, which the half-size translate in
		// drawSeflt relies on to centre the image.
		mObjectImage.setBounds(0, 0, b.getWidth(), b.getHeight());
	}
	@Override
	public void setOffSet(int xoffset, int yoffset) {
		mOffX = xoffset;
		mOffY = yoffset;
	}
	@Override
	public void pauseAnime() {
		
	}
	@Override
	public void resumeAnime() {
		
	}
	@Override
	public void cleanUp() {
		if(mObjectImage!=null)
		{
			mObjectImage.clear();
		}
		// With mPathList null, any later drawSeflt returns at its first check.
		mOffset = null;
		mPathList = null;
	}
}
