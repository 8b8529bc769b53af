/*
 * Draws a laser made of a rod, a lamp at the rod's tip and an optional tail, placed in pixels from
 * a pixel offset. The float mRPos drives the look. From 0 up to SHOW_POINT the rod grows to full
 * length; from SHOW_POINT on, the lamp (and the tail while mSelfRecycle is set) is drawn with an
 * alpha derived from mRPos, flickering randomly when mRPos is exactly 1.0. startSelfRecycle and
 * stopSelfRecycle run 0.4-long MusicRelativePosAnimation runs that drawSeflt samples each frame,
 * while mStoped pins mRPos to 0. showTail, hideTail and hideLaser switch the flags at once without
 * animating.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.shaft.redlaser;

import android.content.res.Resources;
import android.graphics.Rect;

import com.elrilia.nextlauncher.widget.music.path.IPathManeger;
import com.elrilia.nextlauncher.widget.music.relativeui.IPiexlOffsetAble;
import com.elrilia.nextlauncher.widget.music.relativeui.IRelativeObject;
import com.elrilia.nextlauncher.widget.music.relativeui.animation.IMusicAnimation;
import com.elrilia.nextlauncher.widget.music.relativeui.animation.MusicRelativePosAnimation;
import com.elrilia.nextlauncher.widget.music.relativeui.animation.OnAnimationEndListenenr;
import com.elrilia.nextlauncher.widget.music.until.BitmapGLDrawableTask;
import com.elrilia.nextlauncher.widget.music.util.DisplayUtils;
import com.elrilia.nextlauncher.widget.music.until.MyTimer;
import com.evrotia.gl.graphics.BitmapGLDrawable;
import com.evrotia.gl.render.GlCanvas;

import java.util.Random;

public class RedLaser implements IRelativeObject, IPiexlOffsetAble {
	//绘制时的偏移量
	private int mOffX;	
	private int mOffY;
	//红外线的三个元素
	private BitmapGLDrawable mLamp;
	private BitmapGLDrawable mRod;
	private BitmapGLDrawable mTail;
	//是否处于红外线跟踪状态（绘制尾巴）
	private boolean mSelfRecycle;
	//尾巴的显示是否正在有动画
	private boolean mTailAnimationFlag;
	//用于尺寸换算的资源
	private Resources mResources;
	//红外线的长度
	private int mLaserLength;
	
	//红外线的位置，动画效果
	private float mRPos=1.5f;
	/**
	 * Sampled by drawSeflt while it has not ended; startAnimation calls it without a null check,
	 * so setAnimation must come first.
	 */
	private IMusicAnimation mAnime;
	//调节状态
	private boolean mStoped;
	//定时器，用于记录调节的时间
	private MyTimer mTimer = new  MyTimer();
	/**
	 * Seeded from the clock, so the flicker pattern differs between runs.
	 */
	private Random mRandom = new Random(System.currentTimeMillis());
	//用于调好透明度的系数
	private float mMinAlpha = 0.3f;
	private float mMaxAlpha = 0.9f;
	private float mLampAlphaFactor=1f;
	private float mLampAlphaDelta=0.4f;
	
	private float mRandomFactor = 1.5f;
	private float mAlphaFactor=1.0f;
	private float mAlphaDelta = 1.0f;
	/**
	 * Counts flicker frames; when it passes 10, the random rate and alpha limits are redrawn.
	 */
	private int mTickNum;
	
	//全局缩放系数及基准的缩放系数
	private final static float DURATION_SCALE = 1f;
	/**
	 * Together with the minimums, these give ranges of 0.5 to 4.0 for mRandomFactor, 0.4 to 0.5
	 * for mMinAlpha and 0.8 to 1.0 for mMaxAlpha.
	 */
	private final static float RANDOM_FACTOR_SCALE  = 4f;
	private final static float RANDOM_FACTOR_MINIMIZE = 0.5f;
	private final static float MINALPHA_SCALE  = 0.1f;
	private final static float MINALPHA_MINIMIZE = 0.4f;
	private final static float MAXALPHA_SCALE  = 0.2f;
	private final static float MAXALPHA_MINIMIZE = 0.8f;

	//红外线与尾巴的附加位置信息
	//与圆盘中心的偏移量
	private final static int 	X_OFFSET = -13;
	private final static int	TAIL_OFFSET_X = 35;
	private final static int	TAIL_OFFSET_Y = 35;
	
	private int mWroldWidth;
	private int mWorldHeight;
	
	//显示的位置
	private final static float SHOW_POINT=0.5f;

	private final static int LASER_LENGTH = 80; 

	/**
	 * Like the other size constants, this is in dip; initRectInfo converts them to pixels once
	 * using mResources.
	 */
	private final static int LAMP_HALF_WIDTH = 60;
	
	
	//红外线杆子的偏移量
	private int mXoffset;
	//杆子的宽度
	private int mRodWidth;
	private int mLampHalfWidth;
	//圆头的偏移量
	private int mOffsetXLamp;
	private int mOffsetYLamp;
	//尾巴
	private int mTailOffsetX;
	private int mTailOffsetY;
	//尾巴的宽度和高度
	private int mTailWidth;
	private int mTailHeight;
	/**
	 * Reused on every frame and fully rewritten before each setBounds.
	 */
	private Rect mRodDrawRect = new Rect();
	private Rect mTailDrawRect = new Rect();
	//构造函数
	public RedLaser(Resources res,int rId,int mLampId,int maxLampId)
	{
		// Each drawable is created empty and handed, together with its resource id, to a
		// BitmapGLDrawableTask: the rod gets rId, the lamp mLampId and the tail maxLampId.
		mResources = res;
		//开始加载资源
		mRod = new BitmapGLDrawable();
		(new BitmapGLDrawableTask(res, mRod)).execute(rId);
		mLamp = new BitmapGLDrawable();
		(new BitmapGLDrawableTask(res, mLamp)).execute(mLampId);
		mTail = new BitmapGLDrawable();
		(new BitmapGLDrawableTask(res, mTail)).execute(maxLampId);
		initRectInfo();
		mTimer.inti();
	}
	
	private void initRectInfo()
	{
		mLaserLength = DisplayUtils.dipToPx(mResources, LASER_LENGTH);
		mLampHalfWidth = DisplayUtils.dipToPx(mResources, LAMP_HALF_WIDTH);
		mXoffset = DisplayUtils.dipToPx(mResources, X_OFFSET);
		mRodWidth = DisplayUtils.dipToPx(mResources, 40);
		mOffsetXLamp = DisplayUtils.dipToPx(mResources, 14);
		mOffsetYLamp	= DisplayUtils.dipToPx(mResources, 12);
		mTailOffsetX = DisplayUtils.dipToPx(mResources, TAIL_OFFSET_X);
		mTailOffsetY = DisplayUtils.dipToPx(mResources, TAIL_OFFSET_Y);
		mTailWidth = DisplayUtils.dipToPx(mResources, 140);
		mTailHeight = DisplayUtils.dipToPx(mResources, 130);
	}
	
	@Override
	public float getRelativePos() {
		return mRPos;
	}
	
	@Override
	public boolean isNeedToDraw() {
		return true;
	}

	@Override
	public void drawSeflt(GlCanvas canvas) {
		//首先更新其位置
		if(mAnime!=null&&!mAnime.isAnimationEnd())
		{
			// Once the animation ends, mRPos keeps the last value sampled from it.
			mRPos = mAnime.getRelativePositionNow();
		}
		
		//如果已停止，位置归零
		if(mStoped)
		{
			// Applied after the animation sample, so a stopped laser stays at 0 even while an
			// animation is still running.
			mRPos = 0;
		}
		
		canvas.save();
		canvas.translate(mOffX, mOffY);
		//绘制杆子
		mRod.draw(canvas);
		computeRegion();

		//进入显示范围了
		if(mRPos>=SHOW_POINT)
		{
			// Alpha is updated only while the lamp is visible, so the flicker pauses below
			// SHOW_POINT.
			computeAlpha();
			//绘制最大的灯和尾巴
			drawLamp(canvas);
			if(mSelfRecycle)
			{
				drawTail(canvas);
			}
		}
		canvas.restore();
	}


	private void computeAlpha()
	{
		// A gap above 0.1 since the last computeTime, such as after a pause, restarts the timer so
		// the alpha step stays small. Only an mRPos of exactly 1.0 takes the random flicker
		// branch; any other visible position gets alpha 2*(mRPos-0.5), so 0.75 gives 0.5 and 0.5
		// gives 0.
		mTimer.computeTime();
		//修正下时间
		if(mTimer.getDuration()>0.1f)
		{
			//时间已经超过0.1f,提供一个初始值
			mTimer.inti();
			//再算一次时间
			mTimer.computeTime();
		}

		//只有普通状态时才改变透明度
		if(mRPos==1.0f)
		{
			//提供一个透明度的变化效果
			mAlphaFactor+=1.0f*DURATION_SCALE*mTimer.getDuration()*mAlphaDelta*mRandomFactor;
			// The step direction flips once alpha leaves the range mMinAlpha to mMaxAlpha, so
			// alpha can overshoot by one step before turning back.
			if(mAlphaFactor<mMinAlpha)
			{
				mAlphaDelta = Math.abs(mAlphaDelta);
			}
			else if(mAlphaFactor>mMaxAlpha)
			{
				mAlphaDelta = -Math.abs(mAlphaDelta);
			}
			
			//调节的周期
			mTickNum++;
			// The counter reaches 11 on every eleventh flicker frame, then restarts at 0.
			if(mTickNum>10)
			{
				//基准为0.5f--4.0f
			mRandomFactor = RANDOM_FACTOR_MINIMIZE + mRandom.nextFloat()*(RANDOM_FACTOR_SCALE-RANDOM_FACTOR_MINIMIZE);
			//基准为0.4f--0.5f
			mMinAlpha = MINALPHA_MINIMIZE + mRandom.nextFloat()*MINALPHA_SCALE;
			//基准0.8f--1.0f
			mMaxAlpha = MAXALPHA_MINIMIZE + mRandom.nextFloat()*MAXALPHA_SCALE;
			mTickNum = 0;
			}
			
			// The lamp bounces between 0.1 and 0.99 at a fixed rate of 0.4 per unit of timer
			// duration, independent of mRandomFactor.
			if(mLampAlphaFactor>0.99f)
			{
				mLampAlphaDelta=-Math.abs(mLampAlphaDelta);
			}
			else if(mLampAlphaFactor<0.1f)
			{
				mLampAlphaDelta=Math.abs(mLampAlphaDelta);
			}
			mLampAlphaFactor+=1.0f*DURATION_SCALE*mTimer.getDuration()*mLampAlphaDelta;
		}
		else
		{
			//非普通状态时，透明度随位置线性变化
			mAlphaFactor = 2*(mRPos-SHOW_POINT);
			mLampAlphaFactor=mAlphaFactor;
		}
			
	}
	
	//绘制尾巴
	private void drawTail(GlCanvas canvas)
	{
		// The tail's bottom-right corner sits at (mTailOffsetX, mTailOffsetY), and the tail
		// extends mTailWidth left and mTailHeight up; an mAlphaFactor of 0.5 becomes alpha 127.
		mTailDrawRect.left = -mTailWidth + mTailOffsetX;
		mTailDrawRect.right = mTailOffsetX;
		mTailDrawRect.bottom = mTailOffsetY;
		mTailDrawRect.top = -mTailHeight + mTailOffsetY ;
		mTail.setBounds(mTailDrawRect);
		mTail.setAlpha((int)(255*mAlphaFactor));
		mTail.draw(canvas);
	}
	
	/**
	 * The lamp is a square 2*mLampHalfWidth wide, centred at (mOffsetXLamp, mOffsetYLamp -
	 * mLaserLength), near the top of the full-length rod; it uses its own mLampAlphaFactor rather
	 * than the tail's.
	 */
	private void drawLamp(GlCanvas canvas)
	{
		//提供一个透明度变化效果
		mLamp.setBounds(-mLampHalfWidth + mOffsetXLamp, 
				-mLaserLength - mLampHalfWidth + mOffsetYLamp, 
				mLampHalfWidth + mOffsetXLamp, 
				-mLaserLength + mLampHalfWidth + mOffsetYLamp);
		mLamp.setAlpha((int)(255*mLampAlphaFactor));
		mLamp.draw(canvas);
	}
	
	//计算显示的范围
	private void computeRegion()
	{
		//绘制的高度为0到红外线的长度
		mRodDrawRect.left = mXoffset ;
		mRodDrawRect.right = mXoffset + mRodWidth;
		float pos = mRPos;
		// Capping pos at SHOW_POINT keeps the rod at full length from there on: pos 0.25 gives a
		// top of -0.5*mLaserLength, while pos 0.5 or more gives -mLaserLength.
		if(pos>SHOW_POINT)
		{
			pos=0.5f;
		}
		mRodDrawRect.top = (int)(-2*pos*mLaserLength);
		mRodDrawRect.bottom = 0;
		mRod.setBounds(mRodDrawRect);
	}
	
	
	
	@Override
	public void setRelativePos(float pos) {
		this.mRPos = pos;

	}

	@Override
	public void setPath(IPathManeger pathList) {

	}

	@Override
	public void setOffSet(int xoffset, int yoffset) {
		mOffX = xoffset;
		mOffY = yoffset;
	}

	@Override
	public void setAnimation(IMusicAnimation anime) {
		this.mAnime = anime;
	}
	
	@Override
	public void setDiskVisible(boolean visible) {
		
	}

	@Override
	public void startAnimation() {
		mAnime.startAnimation();
	}

	@Override
	public void setWorldSize(int width, int height) {
		mWroldWidth = width;
		mWorldHeight = height;

	}

	//结束红外线跟踪
	public void stopSelfRecycle()
	{
		//暂停尾巴摆动
		if(!mTailAnimationFlag&&mSelfRecycle)
		{
			mTailAnimationFlag = true;
			// Starting from mAlphaFactor*0.5+0.5 maps the current brightness back to a position,
			// so alpha 0.8 starts at 0.9 and the linear alpha mapping resumes at the same
			// brightness.
			MusicRelativePosAnimation anime = new MusicRelativePosAnimation(mAlphaFactor*(1.0f-SHOW_POINT)+SHOW_POINT,0f);
			anime.setDuration(0.4f);
			anime.setOnAnimationEndListenenr(new OnAnimationEndListenenr() {
				@Override
				public void onAnimationEnd() {
					// Only after the fade ends is the laser marked stopped, which then pins mRPos
					// to 0.
					mSelfRecycle = false;
					mTailAnimationFlag = false;
					mStoped = true;
				}
			});
			setAnimation(anime);
			this.startAnimation();
		}
	}
	
	//打开红外线跟踪
	public void startSelfRecycle()
	{
		// mTailAnimationFlag blocks a new start or stop while either animation is running; calls
		// made during it are ignored.
		if(!mTailAnimationFlag&&!mSelfRecycle)
		{
			// mStoped is cleared first; otherwise drawSeflt would keep forcing mRPos to 0 and the
			// rise would not show.
			mStoped = false;
			mTailAnimationFlag = true;
			mSelfRecycle = true;
			MusicRelativePosAnimation anime = new MusicRelativePosAnimation(0f,1.0f);
			anime.setDuration(0.4f);
			anime.setOnAnimationEndListenenr(new OnAnimationEndListenenr() {
				@Override
				public void onAnimationEnd() {
					mTailAnimationFlag = false;
				}
			});
			setAnimation(anime);
			this.startAnimation();
		}
	}
	
	@Override
	public void pauseAnime() {
		if(mAnime!=null)
		{
			mAnime.pauseAnime();
		}
	}

	@Override
	public void resumeAnime() {
		if(mAnime!=null)
		{
			mAnime.resumeAnime();
		}
	}
	
	/**
	 * 显示红外线跟踪
	 */
	public void showTail()
	{

		// Switches the flags directly, with no animation, and leaves mRPos unchanged.
		mSelfRecycle = true;
		mStoped=false;
	}
	/**
	 * 隐藏尾巴
	 */
	public void hideTail()
	{
		mSelfRecycle = false;
		mStoped = false;
		
	}
	
	public void hideLaser()
	{
		mSelfRecycle = false;
		// Takes effect on the next frame, which draws only a zero-height rod because mRPos is
		// forced to 0.
		mStoped=true;
	}
	public void cleanup()
	{
		mResources = null;
		// Each drawable is nulled after clear, so a second cleanup skips it.
		if(mLamp!=null)
		{
			mLamp.clear();
			mLamp = null;
		}
		if(mRod!=null)
		{
			mRod.clear();
			mRod = null;
		}
		if(mTail!=null)
		{
			mTail.clear();
			mTail = null;
		}
		
		mAnime = null;
		mRandom = null;
	}

	public boolean isHided() {
		// True whenever mStoped is false, as after showTail, hideTail or startSelfRecycle; false
		// after hideLaser or a finished stopSelfRecycle.
		return !mStoped;
	}
	
	
}
