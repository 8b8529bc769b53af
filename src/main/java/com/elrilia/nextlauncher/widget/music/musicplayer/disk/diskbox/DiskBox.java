/*
 * Draws one music track as a box on a GL canvas, placed at a relative position along an
 * IPathManeger path and drawn with its masked artwork, shared background, title text and icon.
 * Artwork is loaded lazily, either on a worker thread or synchronously, scaled to BITMAP_SIZE dp
 * and cut by the shared mask. The prepare and get-out animations swap in a temporary straight
 * path, and prepare restores the saved path, offset and position when it ends. The mask,
 * background, icon and default image are static and shared by every box, so setMask should run
 * before artwork is loaded. setWorldSize and setPath must be called before drawing.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disk.diskbox;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicplayer.conductor.AnimationController;
import com.elrilia.nextlauncher.widget.music.musicplayer.disk.CDDisk;
import com.elrilia.nextlauncher.widget.music.musicplayer.forgetextview.ForgedText;
import com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.util.BlendTools;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.MusicUtils;
import com.elrilia.nextlauncher.widget.music.path.IPathManeger;
import com.elrilia.nextlauncher.widget.music.path.PathManegerV1;
import com.elrilia.nextlauncher.widget.music.path.PositionInfoPhraser;
import com.elrilia.nextlauncher.widget.music.path.SmoothLinePath;
import com.elrilia.nextlauncher.widget.music.relativeui.animation.IMusicAnimation;
import com.elrilia.nextlauncher.widget.music.relativeui.animation.MusicRelativePosAnimation;
import com.elrilia.nextlauncher.widget.music.relativeui.animation.OnAnimationEndListenenr;
import com.elrilia.nextlauncher.widget.music.relativeui.animation.VibrateAnimation;
import com.elrilia.nextlauncher.widget.music.until.DipAndPx;
import com.evrotia.gl.graphics.BitmapGLDrawable;
import com.evrotia.gl.graphics.BitmapTexture;
import com.evrotia.gl.render.GlCanvas;
import com.evrotia.gl.util.Vector3f;

import java.lang.ref.SoftReference;

public class DiskBox implements IBox {

	/**
	 * Softly held per-box artwork; null means not loaded yet, and a cleared referent makes
	 * prePareTheImage load it again.
	 */
	protected SoftReference<BitmapGLDrawable> mDiskImage;

	/**
	 * Fallback artwork shared by all boxes, drawn when a box has no artwork reference; built once
	 * by prePareTheDefualtImage and dropped by the static cleanup.
	 */
	protected static SoftReference<BitmapGLDrawable> sDiskDefualtImage;

	private ForgedText mMusicTitleView;

	private IMusicAnimation mAnime;

	private BoxOpenAnimation mOpenAnime;

	private BoxAlphaAnimation mAlphaAnimation;

	/**
	 * Leaves mFile and mResource null, so prePareTheImage finds no file to load and an
	 * AsyncLoadTask started from this box returns without an image.
	 */
	public DiskBox(int diskSize, Context context) {
		mContext = context;
		setDiskSize(diskSize);
	}
	public DiskBox(int diskSize, AudioFile f, Resources r, Context context) {
		setDiskSize(diskSize);

		this.mFile = f;
		mResource = r;

		mContext = context;

		// The icon is static: the first box built with resources decodes it, and every later box
		// reuses it.
		if (sDiskIcon == null) {
			
			Bitmap iconBitmap = BitmapFactory.decodeResource(mResource, R.drawable.disk_icon);
			
			sDiskIconTexture = new BitmapTexture(iconBitmap);
			sDiskIcon = new BitmapGLDrawable();
			sDiskIcon.setTexture(sDiskIconTexture);
			
			sDiskIconTexture.register();
			// Bounds equal the decoded bitmap's pixel size, so the icon is drawn unscaled.
			sDiskIcon.setBounds(0, 0, iconBitmap.getWidth(), iconBitmap.getHeight());
			
		}
	}

	/**
	 * After this, drawSeflt returns at once because mPathList is null, and mCleaned makes a
	 * pending AsyncLoadTask drop its result.
	 */
	@Override
	public void clean() {

		if (mDiskImage != null) {

			if (mDiskImage.get() != null) {
				mDiskImage.get().clear();
			}

			mDiskImage.clear();
			mResource = null;
			mDiskImage = null;
			// mPreparing is reset only when an artwork reference existed.
			mPreparing = false;

		}

		if (mMusicTitleView != null) {
			mMusicTitleView.cleanup();
			mMusicTitleView = null;
		}

		mAnime = null;
		mOffSet = null;
		mResource = null;
		mAlphaAnimation = null;
		mCacheForOffset = null;
		mCacheForPathManeger = null;
		mContext = null;
		mPathList = null;
		mCleaned = true;
	}

	private static final int MATRIX4X4_NUM = 16;

	private static final int POS_NUM = 3;

	/**
	 * Scratch buffers shared by every box; drawSeflt and getPosition overwrite them, so their
	 * values hold only until the next call on any box.
	 */
	private static Vector3f sResult[] = { new Vector3f(), new Vector3f(),
			new Vector3f() };

	private static float[] sRotateMatrix = new float[MATRIX4X4_NUM];

	private static float[] sPosition = new float[POS_NUM];

	private static final float DEFUALT_OFFSET_Y = 0.2f;
	
	public static final float DISK_SCALE_FACTOR = 0.6f;

	private boolean mOffsetFlag;

	/**
	 * Screen centre projected during the last draw, read by isInRect; both values are zero until
	 * the first draw.
	 */
	float mPos[] = new float[2];

	@Override
	public void drawSeflt(GlCanvas canvas) {

		if (mPathList == null || !mVisible) {
			return;
		}

		checkTheCache();
		protectTheNullPointer();

		// mPathChangeFlag is set true only by setPath; if setPath runs inside
		// getRelativePositionNow, the animation value belongs to the old path, so the cached
		// relative position is used instead.
		if (mAnime != null && !mAnime.isAnimationEnd()) {
			mPathChangeFlag = false;
			mRePos = mAnime.getRelativePositionNow();
			if (mPathChangeFlag) {
				mPathChangeFlag = false;
				mRePos = mCacheForRelativPos;
			}
		}

		// alpha animation

		if (mAlphaAnimation != null && mAlphaAnimation.isAnimationPlaying()) {
			mAlphaAnimation.computeAlpha();
		}

		// Fills sResult for the current relative position; PositionInfoPhraser turns it into the
		// rotation matrix and a position given in fractions of the world size.
		mPathList.getObjectPositionInfo(sResult, mRePos);
		canvas.save();
		// Origin moves to the world centre, e.g. with an 800x480 world and sPosition[0] = 0.25 the
		// box centre lands at 400 + 200 = 600 px.
		canvas.translate(mWidth >> 1, mHeight >> 1);

		// The raised offset is left out while a prepare or get-out animation runs, so the box
		// follows that path exactly.
		if (mOffsetFlag && !mAnimationingFlag) {
			sResult[0].y += DEFUALT_OFFSET_Y;
		}

		PositionInfoPhraser.phraseInfo(sResult, sRotateMatrix, sPosition);

		canvas.translate(sPosition[0] * mWidth, sPosition[1] * mHeight,
				sPosition[2] * mWidth);

		// remember the on-screen centre for hit testing in isInRect
		canvas.projectFromWorldToReferencePlane((mWidth >> 1)
				+ sPosition[0] * mWidth, (mHeight >> 1) + sPosition[1]
				* mHeight, sPosition[2] * mWidth, mPos);

		canvas.concat(sRotateMatrix, 0);

		// Centres the box on its position: with mSize 200 the shift is -100 on both axes.
		canvas.translate(-mSize >> 1, -mSize >> 1);

		// While the open animation flag is set the background is also drawn here, under the disk,
		// and again later on top.
		if (sBacground != null && mBoxOpeningAnimeationFlag) {
			sBacground.draw(canvas);
		}

		if (mDiskToDraw != null && !mBoxOpening) {

			// The attached disk applies its own transforms, so the box transform is dropped and
			// then rebuilt in the same order once the disk has drawn.
			canvas.restore();
			mDiskToDraw.getDiskInstance().drawSeflt(canvas);
			canvas.save();
			canvas.translate(mWidth >> 1, mHeight >> 1);

			canvas.translate(sPosition[0] * mWidth, sPosition[1] * mHeight,
					sPosition[2] * mWidth);
			canvas.concat(sRotateMatrix, 0);
			canvas.translate(-mSize >> 1, -mSize >> 1);

		} else if (mDiskToDraw != null && mBoxOpening) {
			// The backup disk image is drawn centred at 60% of the box, e.g. mSize 200 gives
			// disksize 120, placed at 100 - 60 = 40 on each axis.
			canvas.save();
			canvas.translate(mSize >> 1, mSize >> 1);

			int disksize = (int) (mSize*DISK_SCALE_FACTOR);

			canvas.translate(-disksize >> 1, -disksize >> 1);

			BitmapGLDrawable disk = mDiskToDraw.getDiskBackupInstance()
					.getImageDrawable();
			disk.setBounds(0, 0, disksize, disksize);
			disk.draw(canvas);
			canvas.restore();
		}

		if (mOpenAnime != null && mBoxOpeningAnimeationFlag) {
			// This extra save is balanced by the mRestoreFlag restore after the icon is drawn.
			canvas.save();
			mOpenAnime.getTranslation(canvas);
			mRestoreFlag = true;
		}

		// Own artwork comes first, then the shared default; the default is built here, on the
		// drawing thread, the first time it is missing.
		if (mDiskImage != null) {
			if (mDiskImage.get() != null) {
				mDiskImage.get().draw(canvas);
			}
		} else if (sDiskDefualtImage != null) {
			if (sDiskDefualtImage.get() != null) {
				sDiskDefualtImage.get().draw(canvas);
			}
		} else if (sDiskDefualtImage == null) {
			prePareTheDefualtImage();
		}

		if (sBacground != null) {
			sBacground.draw(canvas);
		}

		if (mMusicTitleView != null) {

			canvas.save();
			// The title starts a quarter of the box down, is turned 45 degrees and then moved
			// along that slant.
			canvas.translate(0, mSize >> 2);

			canvas.rotate(45.0f);

			canvas.translate(mSize * 0.38f,
					DipAndPx.dip2px(mResource, 1.0f));

			mMusicTitleView.draw(canvas);
			canvas.restore();

		}

		if (sDiskIcon != null) {

			int height = sDiskIcon.getBounds().bottom
					- sDiskIcon.getBounds().top;

			canvas.save();
			// With mSize 200 and an icon 20 px high, the icon sits at x = 12 * 1.5 = 18 and y =
			// 100 - 10 - 3 = 87.
			canvas.translate((mSize >> 4) * 1.5f, (mSize >> 1)
					- (height >> 1) - (mSize >> 6));
			sDiskIcon.draw(canvas);
			canvas.restore();
		}

		if (mRestoreFlag) {
			canvas.restore();
			mRestoreFlag = false;
		}

		canvas.restore();

		// Pairs with computeAlpha before drawing, so the alpha change applies to this box only.
		if (mAlphaAnimation != null && mAlphaAnimation.isAnimationPlaying()) {
			mAlphaAnimation.restore();
		}

	}

	/**
	 * Recreates the static scratch buffers if anything has set them to null.
	 */
	private void checkTheCache() {
		if (sResult == null) {
			sResult = new Vector3f[] { new Vector3f(), new Vector3f(),
					new Vector3f() };
		}
		if (sRotateMatrix == null) {
			sRotateMatrix = new float[MATRIX4X4_NUM];
		}

		if (sPosition == null) {
			sPosition = new float[POS_NUM];
		}
	}

	/**
	 * Also recreates mOffSet, which clean sets to null.
	 */
	private void protectTheNullPointer() {
		if (sResult == null || sResult[0] == null || sResult[1] == null || sResult[2] == null) {
			sResult = new Vector3f[] { new Vector3f(), new Vector3f(),
					new Vector3f() };
		}

		if (mOffSet == null) {
			mOffSet = new Vector3f();
		}

		if (sRotateMatrix == null) {
			sRotateMatrix = new float[MATRIX4X4_NUM];
		}
		if (sPosition == null) {
			sPosition = new float[POS_NUM];
		}
	}

	@Override
	public void setRelativePos(float pos) {
		mRePos = pos;
	}

	/**
	 * Raising mPathChangeFlag lets drawSeflt tell that the path changed while an animation was
	 * computing its position.
	 */
	@Override
	public void setPath(IPathManeger pathList) {
		mPathList = pathList;
		mPathChangeFlag = true;
	}

	@Override
	public float getRelativePos() {
		return mRePos;
	}

	/**
	 * If no mask has been set, nothing is loaded, and mPreparing stays true.
	 */
	@Override
	public void setImage(Bitmap diskImage, int dikSize, boolean autoRelease) {

		// mPreparing stays true afterwards, so prePareTheImage will not load the artwork again
		// while this box is alive, unless the loaded image is reclaimed.
		mPreparing = true;
		setDiskSize(dikSize);

		if (sMask != null) {
			AsyncLoadTask task = new AsyncLoadTask();
			task.mSrc = diskImage;
			task.mMask = sMask;
			task.mRes = mResource;
			// With autoRelease the source bitmap is recycled once copied, so the caller must not
			// use it afterwards.
			task.mAutoRelease = autoRelease;
			task.execute();
		}

	}

	/**
	 * Unlike the three-argument version this applies no mask and no scaling: the bitmap is wrapped
	 * and shown right away.
	 */
	@Override
	public void setImage(Bitmap diskImage, int dikSize) {

		mPreparing = true;
		setDiskSize(dikSize);

		mDiskImage = new SoftReference<BitmapGLDrawable>(new BitmapGLDrawable(
				new BitmapDrawable(diskImage)));

		mDiskImage.get().setBounds(0, 0, mSize, mSize);

		if (sBacground != null) {
			sBacground.setBounds(0, 0, mSize, mSize);
		}

	}

	/**
	 * Scales the source onto a BITMAP_SIZE dp square, cuts it with the mask in the background,
	 * then installs it as this box's artwork on completion.
	 */
	private class AsyncLoadTask extends AsyncTask<Void, Void, Void> {

		public Bitmap mDst;

		public Bitmap mSrc;

		public Bitmap mMask;

		public boolean mAutoRelease;

		public Resources mRes;

		@Override
		protected Void doInBackground(Void... params) {

			if (mRes == null) {
				return null;
			}

			mDst = Bitmap.createBitmap((int) (DipAndPx.dip2px(mRes, 148)),
			(int) (DipAndPx.dip2px(mRes, 148)),
			Config.ARGB_8888);
			Canvas canvas = new Canvas(mDst);
			canvas.drawBitmap(mSrc, null, new Rect(0, 0,
					(int) (DipAndPx.dip2px(mRes, 148)),
					(int) (DipAndPx.dip2px(mRes, 148))),
					null);
			if (mAutoRelease) {
				mSrc.recycle();
			}

			BlendTools.blendMapWithMaskAlpha(mDst, mMask);

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// mDst stays null when no resources were available; a box cleaned in the meantime
			// discards the result.
			if (mDst == null || mCleaned) {
				return;
			}

			SoftReference<Bitmap> ref = new SoftReference<Bitmap>(mDst);
			DiskBox.this.mDiskImage = new SoftReference<BitmapGLDrawable>(
					new BitmapGLDrawable(new BitmapDrawable(ref.get())));
			// Bounds use the box size at completion time, not at the time the load started.
			DiskBox.this.mDiskImage.get().setBounds(0, 0, DiskBox.this.mSize,
					DiskBox.this.mSize);

			if (sBacground != null) {
				sBacground.setBounds(0, 0, DiskBox.this.mSize,
						DiskBox.this.mSize);
			}

			AnimationController.queryUpdate();

			super.onPostExecute(result);
		}

	}

	/**
	 * The background is static, so the last size set by any box applies to all boxes.
	 */
	@Override
	public void setDiskSize(int size) {
		mSize = size;

		if (mDiskImage != null && mDiskImage.get() != null) {
			mDiskImage.get().setBounds(0, 0, mSize, mSize);
		}

		if (sBacground != null) {
			sBacground.setBounds(0, 0, mSize, mSize);
		}

	}

	@Override
	public boolean isNeedToDraw() {

		return mVisible;
	}

	@Override
	public void setWorldSize(int width, int height) {
		mWidth = width;
		mHeight = height;
	}

	@Override
	public void setAnimation(IMusicAnimation anime) {
		mAnime = anime;
	}

	@Override
	public void startAnimation() {
		mAnime.startAnimation();
	}

	@Override
	public void setDiskVisible(boolean visible) {
		this.mVisible = visible;
	}

	@Override
	public void setOffset(Vector3f offset) {

		// Copies the value into mOffSet instead of keeping the caller's vector.
		this.mOffSet.sub(offset, Vector3f.ZERO);
	}

	/**
	 * Hit test against a circle of radius mSize/2 shrunk by (|mRePos| + 1), e.g. mSize 200 and
	 * mRePos 1 give radius 50; a point 40 px away passes because 1600 < 2500.
	 */
	@Override
	public boolean isInRect(float x, float y) {

		float centerx = mPos[0];
		float centery = mPos[1];

		float disPow2 = (centerx - x) * (centerx - x) + (centery - y)
				* (centery - y);
		float mSizePow2 = (mSize >> 1) * (mSize >> 1);

		mSizePow2 /= (Math.abs(mRePos) + 1) * (Math.abs(mRePos) + 1);

		return disPow2 < mSizePow2;
	}

	@Override
	public void pick() {
		// Registers this box with the controller before notifying it of the pick.
		AnimationController.sBox = this;
		AnimationController.onDiskPicked();

		if (mMusicTitleView != null) {
			mMusicTitleView.startRolling();
		}
	}

	/**
	 * While mBoxOpening is true the backup disk is drawn inside the box; once opened, the attached
	 * disk draws itself instead. The animation flag stays set until a close finishes.
	 */
	public void startOpenBox(final OnBoxOpenedListener listener) {

		mOpenAnime = new BoxOpenAnimation(DEFUALT_OFFSET_Y, mSize, false);
		mOpenAnime.setOnBoxListener(new OnBoxOpenedListener() {

			@Override
			public void onBoxOpened() {
				mBoxOpening = false;
				if (listener != null) {
					listener.onBoxOpened();
				}
			}

			@Override
			public void onBoxClosed() {

			}
		});

		mBoxOpening = true;
		mBoxOpeningAnimeationFlag = true;
		mOpenAnime.setMode(false);
		mOpenAnime.start();
	}

	public void startCloseBox(final OnBoxOpenedListener listener) {
		// The listener must be non-null, because onBoxClosed calls it unconditionally.
		mOpenAnime = new BoxOpenAnimation(DEFUALT_OFFSET_Y, mSize, false);
		mOpenAnime.setOnBoxListener(new OnBoxOpenedListener() {

			@Override
			public void onBoxOpened() {
			}

			@Override
			public void onBoxClosed() {
				listener.onBoxClosed();
				mBoxOpeningAnimeationFlag = false;
			}
		});

		mBoxOpening = false;
		mOpenAnime.setMode(true);
		mOpenAnime.start();
	}

	/**
	 * Replaces the background for every box; bounds are not set here but by the next setDiskSize
	 * or setImage.
	 */
	public static void setBoxBackGround(Bitmap backGround) {

		if (sBacground != null) {
			sBacground.clear();
		}

		SoftReference<Bitmap> ref = new SoftReference<Bitmap>(backGround);
		sBacground = new BitmapGLDrawable(new BitmapDrawable(ref.get()));

	}

	/**
	 * The mask bitmap is created only on the first call, at that size; later calls draw into it.
	 * The passed bitmap is recycled, so callers must not reuse it.
	 */
	public static void setMask(Bitmap mask, int size) {
		if (sMask == null) {
			sMask = Bitmap.createBitmap(size, size, Config.ARGB_8888);
		}

		Canvas canvas = new Canvas(sMask);
		canvas.drawBitmap(mask, null, new Rect(0, 0, size, size), null);

		mask.recycle();
	}

	/**
	 * Needs an attached disk. It flies along a straight line from the box position to (2, 2, 0),
	 * and when the flight ends it is made visible again and detached from this box.
	 */
	public void startDiskFlyOutFromBox(
			final OnAnimationEndListenenr onDiskFlyOutFromBoxListener,
			float duration) {

		mDiskToDraw.getDiskInstance().setDiskVisible(false);

		// 直线
		IPathManeger path = new PathManegerV1();
		SmoothLinePath line = new SmoothLinePath(getPosition(), new Vector3f(2,
				2, 0));
		line.setUp(new Vector3f(0, 1, 0));
		line.setForward(new Vector3f(1, 0, 0));
		path.addPath(line, 1.0f);

		mDiskToDraw.getDiskInstance().setPath(path);
		mDiskToDraw.getDiskInstance().setWorldSize(mWidth, mHeight);

		MusicRelativePosAnimation anime = new MusicRelativePosAnimation(0, 1);
		anime.setDuration(duration);
		anime.setOnAnimationEndListenenr(new OnAnimationEndListenenr() {

			@Override
			public void onAnimationEnd() {

				onDiskFlyOutFromBoxListener.onAnimationEnd();

				mDiskToDraw.getDiskInstance().setDiskVisible(true);

				mDiskToDraw = null;
			}
		});

		mDiskToDraw.getDiskInstance().setAnimation(anime);
		mDiskToDraw.getDiskInstance().startAnimation();
	}

	public void setDiskToDraw(CDDisk diskToDraw) {
		this.mDiskToDraw = diskToDraw;
	}

	private float mRePos;

	private boolean mVisible = true;

	private IPathManeger mPathList;

	private Vector3f mOffSet = new Vector3f();

	private AudioFile mFile;

	private Resources mResource;

	private int mSize;

	/**
	 * Public so that callers can see whether a load has already started.
	 */
	public boolean mPreparing;

	private boolean mPathChangeFlag;

	private int mWidth;

	private int mHeight;

	public static BitmapGLDrawable sBacground;

	private static Bitmap sMask;

	private static final int BACKGROUND_SIZE = 400;

	public static final int BITMAP_SIZE = 148;

	private CDDisk mDiskToDraw;

	private boolean mBoxOpening;

	private boolean mBoxOpeningAnimeationFlag;

	private boolean mRestoreFlag;

	/**
	 * Keeps the default image from being built twice; it stays true until cleanup clears it.
	 */
	private static boolean sDefualtMapPreparing;

	public static BitmapGLDrawable sDiskIcon;
	
	public static BitmapTexture sDiskIconTexture;

	private static final float TITLE_OFFSET = -10f;

	@Override
	public void releaseImage() {

	}

	/**
	 * Returns a copy of the path position, with the raised offset added when enabled, so callers
	 * keep it after the shared scratch is overwritten. The offset is added even while an animation
	 * runs.
	 */
	@Override
	public Vector3f getPosition() {
		mPathList.getObjectPositionInfo(sResult, mRePos);

		if (mOffsetFlag) {
			sResult[0].y += DEFUALT_OFFSET_Y;
		}

		Vector3f result = new Vector3f();
		result.sub(sResult[0], Vector3f.ZERO);

		return result;
	}

	private Vector3f mCacheForOffset;

	private IPathManeger mCacheForPathManeger;

	private float mCacheForRelativPos;

	private Context mContext;

	/**
	 * Saves the path, offset and relative position, then runs along a line from `from` through the
	 * current position to twice that distance: to = from + 2 * (base - from), e.g. from (0,0,0)
	 * and base (1,0.5,0) give (2,1,0), so progress 0.5 ends exactly at base.
	 */
	@Override
	public void startPrepareAnimation(final Vector3f from,
			final float duration, final OnAnimationEndListenenr listener,
			final boolean isNeedAlphaAnimation, boolean startPlayNow) {

		mCacheForPathManeger = mPathList;
		mCacheForOffset = new Vector3f();
		mCacheForOffset.sub(mOffSet, Vector3f.ZERO);
		mCacheForRelativPos = mRePos;

		Vector3f baseVector = getPosition();

		Vector3f toVector = new Vector3f();
		toVector.sub(baseVector, from);
		toVector.scale(2.0f);
		toVector.add(from);

		setOffset(new Vector3f());

		IPathManeger phrse1 = new PathManegerV1();

		SmoothLinePath path = new SmoothLinePath(from, toVector);
		path.setUp(new Vector3f(0, 1, 0));
		path.setForward(new Vector3f(1, 0, 0));

		phrse1.addPath(path, 1.0f);
		phrse1.setAntiModeOn();
		phrse1.setAntiModeDetail(3);

		setPath(phrse1);
		setRelativePos(0);

		mAnimationingFlag = true;

		// When not started now, the box stays at `from` with mAnimationingFlag set and the saved
		// state is not restored here.
		if (startPlayNow) {

			MusicRelativePosAnimation anime = new MusicRelativePosAnimation(0,
					0.5f);

			// With alpha the time is split, e.g. 600 becomes a 300 move plus a 300 vibrate, while
			// the alpha fade covers all 600.
			if (isNeedAlphaAnimation) {
				anime.setDuration(duration / 2.0f);
			} else {
				anime.setDuration(duration);
			}

			setAnimation(anime);
			anime.setOnAnimationEndListenenr(new OnAnimationEndListenenr() {

				@Override
				public void onAnimationEnd() {

					if (isNeedAlphaAnimation) {

						VibrateAnimation anime = new VibrateAnimation(0.5f,
								0.15f, 1.0f, duration / 2.0f);
						setAnimation(anime);
						startAnimation();
						anime.setOnAnimationEndListenenr(new OnAnimationEndListenenr() {

							@Override
							public void onAnimationEnd() {
								mAnimationingFlag = false;
								// Restoring through setPath raises mPathChangeFlag, which
								// drawSeflt uses to switch to the cached position.
								setPath(mCacheForPathManeger);
								setOffset(mCacheForOffset);
								setRelativePos(mCacheForRelativPos);
								if (listener != null) {
									listener.onAnimationEnd();
								}
							}
						});

					} else {
						mAnimationingFlag = false;
						setPath(mCacheForPathManeger);
						setOffset(mCacheForOffset);
						setRelativePos(mCacheForRelativPos);
						if (listener != null) {
							listener.onAnimationEnd();
						}
					}
				}
			});

			startAnimation();

			if (isNeedAlphaAnimation) {
				startAlphaAnimation(0, 1, duration, null);
			}
		}

		setDiskVisible(true);
	}

	@Override
	public void startPrepareAnimation(final Vector3f from,
			final float duration, final OnAnimationEndListenenr listener,
			final boolean isNeedAlphaAnimation) {
		startPrepareAnimation(from, duration, listener, isNeedAlphaAnimation,
				true);

	}

	@Override
	public void startPrepareAnimation(final Vector3f from,
			final float duration, final OnAnimationEndListenenr listener) {

		startPrepareAnimation(from, duration, listener, true);
	}

	private boolean mAnimationingFlag;

	private boolean mCleaned;

	public int getSize() {
		return mSize;
	}

	@Override
	public void startAlphaAnimation(float from, float to, float duration,
			OnAnimationEndListenenr listener) {
		mAlphaAnimation = new BoxAlphaAnimation(this, from, to, duration);
		mAlphaAnimation.setOnAnimationEndListenenr(listener);
		mAlphaAnimation.start();

	}

	/**
	 * No animation, or a finished one, lets the caller move the box.
	 */
	@Override
	public boolean isNeedUpdatePos() {
		return mAnime == null ? true : mAnime.isAnimationEnd();
	}

	/**
	 * Loads when never started or when the soft reference was cleared; the artwork fetch runs on a
	 * new thread and hands off to the masked, auto-releasing setImage.
	 */
	@Override
	public void prePareTheImage() {

		if ((mDiskImage == null && !mPreparing)
				|| (mDiskImage != null && mDiskImage.get() == null)) {

			mDiskImage = null;
			mPreparing = true;
			final Context context = mContext;

			new Thread(new Runnable() {

				@Override
				public void run() {

					if (mFile != null) {

						Bitmap map = MusicUtils.getArtwork(context,
								mFile.dbId, mFile.albumId);

						if (map != null) {
							setImage(map, mSize, true);
						}
					}

				}
			}).start();
		}
	}

	/**
	 * Decodes the default artwork, scales it to BITMAP_SIZE dp, applies the shared mask and sizes
	 * it to this box; later boxes reuse it at the first box's bounds.
	 */
	@Override
	public void prePareTheDefualtImage() {

		if (!sDefualtMapPreparing && sDiskDefualtImage == null) {

			sDefualtMapPreparing = true;
			
			Bitmap defualtMap = BitmapFactory.decodeResource(mResource,
					R.drawable.defualt_cd_image);

			Bitmap dstMap = Bitmap.createBitmap(
					(int) (DipAndPx.dip2px(mResource, BITMAP_SIZE)),
					(int) (DipAndPx.dip2px(mResource, BITMAP_SIZE)),
					Config.ARGB_8888);
			Canvas c = new Canvas(dstMap);
			c.drawBitmap(
					defualtMap,
					null,
					new Rect(0,
							0,
							(int) (DipAndPx.dip2px(mResource, BITMAP_SIZE)),
							(int) (DipAndPx.dip2px(mResource, BITMAP_SIZE))),
					null);

			defualtMap.recycle();

			BlendTools.blendMapWithMaskAlpha(dstMap, sMask);

			BitmapGLDrawable cache = 
			new BitmapGLDrawable(new BitmapDrawable(dstMap));
			sDiskDefualtImage = new SoftReference<BitmapGLDrawable>(cache);
			sDiskDefualtImage.get().register();
			sDiskDefualtImage.get().setBounds(0, 0, mSize, mSize);
		}

	}

	@Override
	public void pauseAnime() {
		if (mAnime != null) {
			mAnime.pauseAnime();
		}

	}

	@Override
	public void resumeAnime() {

		if (mAnime != null) {
			mAnime.resumeAnime();
		}
	}

	@Override
	public void startRolling() {
		if (mMusicTitleView != null) {
			mMusicTitleView.startRolling();
		}
	}

	@Override
	public void stopRolling() {
		if (mMusicTitleView != null) {
			mMusicTitleView.stoptRolling();
		}
	}

	@Override
	public void prePareTheText() {

		if (mMusicTitleView == null) {
			// Requires mFile; the title reads "displayName--author", with the maximum width set to
			// half the box plus a negative dp offset.
			SoftReference<ForgedText> ref = new SoftReference<ForgedText>(
					new ForgedText(mContext, AnimationController.sDiskList));

			mMusicTitleView = ref.get();

			mMusicTitleView
					.setText(new StringBuilder(String.valueOf(mFile.displayName))
							.append("--").append(mFile.author).toString());

			mMusicTitleView.setMaxWidth((mSize >> 1)
					+ DipAndPx.dip2px(mResource, TITLE_OFFSET));
		}
	}

	/**
	 * Clears only the shared default image; the mask, background and icon remain.
	 */
	public static void cleanup() {

		if (sDiskDefualtImage != null) {

			if (sDiskDefualtImage.get() != null) {
				sDiskDefualtImage.get().clear();
			}
			sDiskDefualtImage = null;
			sDefualtMapPreparing = false;
		}

	}

	@Override
	public void startGetOutAnimation(Vector3f to, float duration,
			final OnAnimationEndListenenr listener) {
		startGetOutAnimation(to, duration, listener, true);
	}

	@Override
	public void startGetOutAnimation(Vector3f to, float duration,
			final OnAnimationEndListenenr listener,
			boolean isNeedAlphaAnimation) {

		mCacheForPathManeger = mPathList;
		mCacheForOffset = new Vector3f();
		mCacheForOffset.sub(mOffSet, Vector3f.ZERO);
		mCacheForRelativPos = mRePos;

		Vector3f baseVector = getPosition();

		setOffset(new Vector3f());

		IPathManeger phrse1 = new PathManegerV1();

		// The animation runs from 1 to 0, so the box moves from its current position toward `to`;
		// at the end it is hidden, and the saved path is not restored.
		SmoothLinePath path = new SmoothLinePath(to, baseVector);
		path.setUp(new Vector3f(0, 1, 0));
		path.setForward(new Vector3f(1, 0, 0));

		phrse1.addPath(path, 1.0f);

		setPath(phrse1);
		setRelativePos(0);

		mAnimationingFlag = true;

		MusicRelativePosAnimation anime = new MusicRelativePosAnimation(1, 0);
		anime.setDuration(duration);
		setAnimation(anime);
		anime.setOnAnimationEndListenenr(new OnAnimationEndListenenr() {

			@Override
			public void onAnimationEnd() {

				mAnimationingFlag = false;
				setDiskVisible(false);
				if (listener != null) {
					listener.onAnimationEnd();
				}
			}
		});

		startAnimation();

		if (isNeedAlphaAnimation) {
			startAlphaAnimation(1, 0, duration, null);
		}

	}

	@Override
	public void enableOffse() {
		// There is no matching call that turns the raised offset off.
		mOffsetFlag = true;
	}

	/**
	 * Same pipeline as AsyncLoadTask but on the caller's thread; with no mask the artwork is
	 * fetched but not stored, and mPreparing stays true.
	 */
	public void prePareTheImageNotAsync() {
		if ((mDiskImage == null && !mPreparing)
				|| (mDiskImage != null && mDiskImage.get() == null)) {

			mDiskImage = null;
			mPreparing = true;

			if (mFile != null) {

				Bitmap map = MusicUtils.getArtwork(mContext, mFile.dbId,
						mFile.albumId);

				if (map != null) {

					setDiskSize(mSize);

					if (sMask != null) {
						Bitmap mDst = Bitmap
								.createBitmap(
										(int) (DipAndPx.dip2px(mResource,
												BITMAP_SIZE)),
										(int) (DipAndPx.dip2px(mResource,
												BITMAP_SIZE)), Config.ARGB_8888);
						Canvas canvas = new Canvas(mDst);
						canvas.drawBitmap(
								map,
								null,
								new Rect(
										0,
										0,
										(int) (DipAndPx.dip2px(mResource,
												BITMAP_SIZE)),
										(int) (DipAndPx.dip2px(mResource,
												BITMAP_SIZE))), null);

						map.recycle();

						BlendTools.blendMapWithMaskAlpha(mDst, sMask);
						SoftReference<Bitmap> ref = new SoftReference<Bitmap>(
								mDst);
						mDiskImage = new SoftReference<BitmapGLDrawable>(
								new BitmapGLDrawable(new BitmapDrawable(
										ref.get())));
						mDiskImage.get().setBounds(0, 0, mSize, mSize);

						if (sBacground != null) {
							sBacground.setBounds(0, 0, mSize, mSize);
						}
					}

				}
			}
		}

	}

}
