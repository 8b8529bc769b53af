/*
 * Draws one disk of the list on a GL canvas and animates it. Each frame, draw advances the active
 * timeline to get rotation, a position along the current path program. It samples the path there
 * into a transform, then stacks the album frame, the cover, an optional scrolling title and the
 * disk icon. Covers load either on a background CoverLoader thread from enterRange or
 * synchronously in loadCoverSync. The default cover, frame, mask and icon sprites and the scratch
 * buffers are static and shared by all instances. animateTo swaps in a one-segment path and saves
 * the old program, which its callbacks restore when the move ends.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disk.animation;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.sprite.interpolator.AnimationListener;
import com.elrilia.nextlauncher.widget.music.sprite.interpolator.EaseInterpolator;
import com.elrilia.nextlauncher.widget.music.sprite.interpolator.Interpolator2;
import com.elrilia.nextlauncher.widget.music.path.IPathManeger;
import com.elrilia.nextlauncher.widget.music.path.PathManegerV1;
import com.elrilia.nextlauncher.widget.music.path.SmoothLinePath;
import com.elrilia.nextlauncher.widget.music.path.PositionInfoPhraser;
import com.elrilia.nextlauncher.widget.music.musicplayer.disk.CDDisk;
import com.elrilia.nextlauncher.widget.music.musicplayer.disklist.DiskListView;
import com.elrilia.nextlauncher.widget.music.musicplayer.forgetextview.MarqueeTextDrawable;
import com.elrilia.nextlauncher.widget.music.musicplayer.control.PlayerHub;
import com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.image.AlphaBlender;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AlbumArtLoader;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;
import com.elrilia.nextlauncher.widget.music.util.DisplayUtils;
import com.evrotia.gl.math.Transform3;
import com.evrotia.gl.math.Vector3;
import com.evrotia.gl.render.BitmapSprite;
import com.evrotia.gl.render.GlCanvas;
import com.evrotia.gl.render.TextureLoader;

import java.lang.ref.SoftReference;

/**
 * One disk in the list, drawn in GL with a cover, shared album frame, disk icon and optional
 * scrolling title, moved along an IPathManeger sampled at rotation.
 */
public class DiskRenderer implements DiskItem {
	/**
	 * Position along the program path, passed to getObjectPositionInfo; setAlpha and getAlpha read
	 * and write it, and timelines drive it.
	 */
	private float rotation;

	/**
	 * Soft reference to this disk's masked cover sprite; null means no cover is held, and a
	 * cleared reference makes enterRange or loadCoverSync load it again.
	 */
	protected SoftReference coverRef;
	/**
	 * Shared fallback cover, drawn when coverRef is null and built once by loadDefaultCover.
	 */
	protected static SoftReference defaultCoverRef;

	public static BitmapSprite diskDrawable;

	/**
	 * Shared album frame sprite; its bounds follow whichever instance last called setDiskSize.
	 */
	public static BitmapSprite albumDrawable;
	/** The player's disk, and the renderer holding it with its disk. */
	public static CDDisk activeDisk, activeCdDisk;
	public static DiskRenderer activeRenderer;

	private Interpolator2 timeline;
	/**
	 * Set by setMotion. draw clears it just before reading the timeline, so it can tell when a
	 * timeline listener swapped the program during that read.
	 */
	private boolean programDirty;
	private IPathManeger program;

	/**
	 * Scratch buffers shared by every instance and rewritten by draw and getPose, so their
	 * contents hold only until the next such call.
	 */
	private static Transform3[] matrices = new Transform3[] { new Transform3(), new Transform3(),
			new Transform3() };
	/** 唱片在屏幕中的坐标位置 */
	float[] screenPos = new float[2];
	/**
	 * Target stored by render; animateTo keeps a copy in savedMatrix.
	 */
	private Transform3 diskMatrix = new Transform3();
	private static float[] matrix16 = new float[16];
	private static float[] vector3 = new float[3];
	private int viewWidth;
	private int viewHeight;

	/**
	 * True while a cover load is in flight; enterRange and loadCoverSync skip loading while it is
	 * set.
	 */
	public boolean loadingCover;

	/**
	 * Scrolling title, created by focus and freed by release and releaseCover.
	 */
	private MarqueeTextDrawable lyricsView;
	private TonearmAnimator armAnimator;
	/**
	 * Marks that draw saved an extra canvas state for the arm rotation, which has to be restored
	 * before the outer state.
	 */
	private boolean needsRestore;
	/**
	 * 放置CD盘的状态
	 */
	boolean flipped;
	/**
	 * Set by slideOut and cleared when slideIn's arm returns; while it is set, draw applies the
	 * arm rotation and draws the frame once more beneath the cover.
	 */
	boolean transitioning;

	/**
	 * Side in pixels of the square that the cover and frame fill, centered on the path point.
	 */
	int diskSize;
	/**
	 * Alpha mask built by makeCoverMask; covers are blended against it, and startCoverLoad starts
	 * no task until it exists.
	 */
	private static Bitmap coverMask;
	private boolean spinning;
	private AlphaAnimation2 alphaAnimator;
	private Resources resources;
	Context context;
	DiskListView listView;
	private boolean visible = true;
	AudioFile audioFile;
	CDDisk cdDisk;
	/**
	 * True while an animateTo move runs; it suppresses the idle spin in draw.
	 */
	boolean inTransition;
	/**
	 * 在切换场景时保存当前CD对象状态，在动画结束时恢复
	 */
	IPathManeger savedScene;
	Transform3 savedMatrix;
	float savedAngle;
	public static TextureLoader diskTexture;

	/**
	 * Count of loaded covers: CoverLoader raises it, while release and releaseCover lower it.
	 * Above 50, CoverLoader asks the list to refresh.
	 */
	static int loadCount = 0;
	/**
	 * Guards the shared default cover so it is built only once.
	 */
	private static boolean coverLoading;

	/**
	 * Recycles the shared default cover and clears the guard, so the next draw without a cover
	 * builds it again.
	 */
	public static void releaseDefaultCover() {
		if (defaultCoverRef != null) {
			if (defaultCoverRef.get() != null) {
				((BitmapSprite) defaultCoverRef.get()).recycle();
			}
			defaultCoverRef = null;
			coverLoading = false;
		}
	}

	/**
	 * Frees this disk's cover and title and drops the references draw depends on; afterwards draw
	 * returns early because program is null.
	 */
	@Override
	public void release() {
		if (coverRef != null) {
			if (coverRef.get() != null) {
				((BitmapSprite) coverRef.get()).recycle();
			}
			coverRef.clear();
			resources = null;
			coverRef = null;
			loadingCover = false;
			loadCount--;
		}
		if (lyricsView != null) {
			lyricsView.releaseResources();
			lyricsView = null;
		}
		timeline = null;
		diskMatrix = null;
		resources = null;
		alphaAnimator = null;
		savedMatrix = null;
		savedScene = null;
		context = null;
		program = null;
	}

	/**
	 * Unlike release, keeps the path, context and buffers, so the disk still draws with the
	 * default cover and can reload its own on enterRange.
	 */
	public void releaseCover() {
		if (coverRef != null) {
			if (coverRef.get() != null) {
				((BitmapSprite) coverRef.get()).recycle();
				loadCount--;
			}
			coverRef.clear();
			coverRef = null;
			loadingCover = false;
		}
		if (lyricsView != null) {
			lyricsView.releaseResources();
			lyricsView = null;
		}
	}

	/**
	 * Does nothing without a list view; otherwise it queues a refresh of the visible items on the
	 * list.
	 */
	public void postRefresh() {
		if (listView != null) {
			listView.post(new ListRefreshTask(this));
		}
	}

	public DiskRenderer(int diskSize, AudioFile audioFile, Resources resources, Context context,
			DiskListView listView) {
		this.setDiskSize(diskSize);
		this.audioFile = audioFile;
		this.resources = resources;
		this.context = context;
		// The disk icon sprite and its texture are shared, so only the first instance decodes and
		// loads them.
		if (diskDrawable == null) {
			Bitmap bitmap = BitmapFactory.decodeResource(this.resources, R.drawable.disk_icon);
			diskTexture = new TextureLoader(bitmap);
			diskDrawable = new BitmapSprite();
			diskDrawable.setTexture(diskTexture);
			diskTexture.load();
			diskDrawable.setBounds(0, 0, 0 + bitmap.getWidth(), 0 + bitmap.getHeight());
		}
		this.listView = listView;
	}

	@Override
	public void draw(GlCanvas canvas) {
		// Nothing is drawn until a path program is set, or while the disk is hidden.
		if (program == null || !visible) {
			return;
		}

		ensureArrays();
		ensureBuffers();

		// A timeline listener can run inside getValue; DiskEnterEndCallback, for example, calls
		// setMotion and setAlpha. programDirty then turns true, and the restored savedAngle
		// replaces the value just read.
		if (timeline != null && !timeline.isFinished()) {
			programDirty = false;
			rotation = timeline.getValue();
			if (programDirty) {
				// a listener restored the saved motion while the timeline was updating,
				// so keep the saved position
				programDirty = false;
				rotation = savedAngle;
			}
		}
		// The fade sets alpha on the shared sprites before this disk draws them, and resetAlpha at
		// the end of draw restores full alpha for other disks.
		if (alphaAnimator != null && alphaAnimator.isRunning()) {
			alphaAnimator.update();
		}
		// Samples the path at rotation into the shared matrices; matrices[0] carries the angle
		// that the idle spin adjusts.
		program.getObjectPositionInfo(matrices, rotation);
		canvas.save();
		// Moves the origin to the view center. Path positions are fractions of the view size, so
		// an x of 0.25 on a 1080-pixel-wide view becomes 270 pixels.
		canvas.translateFlipY(viewWidth >> 1, viewHeight >> 1);
		// While spinning and not in an animateTo move, the sampled angle is nudged by 0.2 before
		// it becomes a matrix.
		if (spinning && !inTransition) {
			// if not in animation , rotate slowly
			matrices[0].angle += 0.2f;
		}

		// Turns the sampled transforms into a 16-float matrix and a position; the same values
		// rebuild the transform after the CD overlay is drawn.
		PositionInfoPhraser.phraseInfo(matrices, matrix16, vector3);
		canvas.translate(vector3[0] * viewWidth, vector3[1] * viewHeight, vector3[2] * viewWidth);
		// Records the disk center on screen for hitTest.
		canvas.projectPoint((viewWidth >> 1) + vector3[0] * viewWidth,
				(viewHeight >> 1) + vector3[1] * viewHeight, vector3[2] * viewWidth, screenPos);
		canvas.concatMatrix(matrix16, 0);
		// Shifts back by half the disk so the square is centered on the path point.
		canvas.translateFlipY(-diskSize >> 1, -diskSize >> 1);

		// The shared frame and mask are built on the first draw. The mask is 148 dp, the same size
		// loadDefaultCover and loadCoverSync scale covers to.
		if (albumDrawable == null) {
			Bitmap sourceBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.album_mask);
			makeCoverMask(sourceBitmap, DisplayUtils.dipToPx(context, 148));

			sourceBitmap = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.album_background);
			setAlbumBitmap(sourceBitmap);
		}

		if (albumDrawable != null && transitioning) {
			albumDrawable.draw(canvas);
		}

		// When not flipped, the CD overlay is drawn outside the disk transform, and the transform
		// is rebuilt so the remaining layers land in place.
		if (cdDisk != null && !flipped) {
			canvas.restore();
			cdDisk.getOverlayImage().draw(canvas);
			canvas.save();
			canvas.translateFlipY(viewWidth >> 1, viewHeight >> 1);
			canvas.translate(vector3[0] * viewWidth, vector3[1] * viewHeight, vector3[2] * viewWidth);
			canvas.concatMatrix(matrix16, 0);
			canvas.translateFlipY(-diskSize >> 1, -diskSize >> 1);
		} else if (cdDisk != null && flipped) {
			// Flipped draws the disk image at 60% size centered in the square; a 200-pixel disk
			// gives a 120-pixel image offset by 40.
			canvas.save();
			canvas.translateFlipY(diskSize >> 1, diskSize >> 1);
			float scale = 0.6f;
			int size = (int) (diskSize * scale);
			canvas.translateFlipY(-size >> 1, -size >> 1);
			BitmapSprite bitmap = cdDisk.getDiskImage().getDrawable();
			bitmap.setBounds(0, 0, 0 + size, 0 + size);
			bitmap.draw(canvas);
			canvas.restore();
		}

		// The arm rotation stays applied to the cover, frame, title and icon until the matching
		// restore near the end.
		if (armAnimator != null && transitioning) {
			canvas.save();
			armAnimator.applyRotation(canvas);
			needsRestore = true;
		}

		// The own cover takes priority; the default draws only when there is no cover reference
		// and is built on demand. A cleared own reference draws no cover.
		if (coverRef != null) {
			if (coverRef.get() != null) {
				((BitmapSprite) coverRef.get()).draw(canvas);
			}
		} else if (defaultCoverRef != null) {
			if (defaultCoverRef.get() != null) {
				((BitmapSprite) defaultCoverRef.get()).draw(canvas);
			}
		} else if (defaultCoverRef == null) {
			loadDefaultCover();
		}

		if (albumDrawable != null) {
			albumDrawable.draw(canvas);
		}
		// The title is offset by a quarter of the disk, turned 45 degrees, then pushed out by 0.38
		// of the disk.
		if (lyricsView != null) {
			canvas.save();
			canvas.translateFlipY(0, diskSize >> 2);
			canvas.rotateZ(45.0f);
			canvas.translateFlipY(0.38f * diskSize, DisplayUtils.dipToPx(resources, 1));

			lyricsView.draw(canvas);
			canvas.restore();
		}

		if (diskDrawable != null) {

			int dH = diskDrawable.getBounds().bottom - diskDrawable.getBounds().top;
			canvas.save();
			// Icon offsets for a 256-pixel disk and a 32-pixel-high icon: 1.5 times 16 gives 24
			// across, and 128 minus 16 minus 4 gives 108 down.
			canvas.translateFlipY(1.5f * (diskSize >> 4), (diskSize >> 1) - (dH >> 1) - (diskSize >> 6));
			diskDrawable.draw(canvas);
			canvas.restore();
		}

		// Restores the arm state first, so the final restore matches the first save.
		if (needsRestore) {
			canvas.restore();
			needsRestore = false;
		}
		canvas.restore();
		if (alphaAnimator != null && alphaAnimator.isRunning()) {
			alphaAnimator.resetAlpha();
		}
	}

	/**
	 * Recreates the shared buffers if any were set to null.
	 */
	private void ensureArrays() {
		if (matrices == null) {
			matrices = new Transform3[] { new Transform3(), new Transform3(), new Transform3() };
		}
		if (matrix16 == null) {
			matrix16 = new float[16];
		}
		if (vector3 == null) {
			vector3 = new float[3];
		}
	}

	/**
	 * Also covers null elements of matrices and diskMatrix, which release sets to null.
	 */
	private void ensureBuffers() {
		if (matrices == null || matrices[0] == null || matrices[1] == null || matrices[2] == null) {
			matrices = new Transform3[] { new Transform3(), new Transform3(), new Transform3() };
		}
		if (diskMatrix == null) {
			diskMatrix = new Transform3();
		}
		if (matrix16 == null) {
			matrix16 = new float[16];
		}
		if (vector3 == null) {
			vector3 = new float[3];
		}
	}

	/**
	 * Sets the path position that draw samples; animateTo sets it to 0 to start a new path.
	 */
	@Override
	public void setAlpha(float alpha) {
		this.rotation = alpha;
	}

	/**
	 * Replaces the path program and flags the change, so draw can detect a swap made while a
	 * timeline is read.
	 */
	@Override
	public void setMotion(IPathManeger motion) {
		this.program = motion;
		programDirty = true;
	}

	@Override
	public float getAlpha() {
		return rotation;
	}

	/**
	 * Hands the bitmap, the shared mask and the recycle flag to a DiskCoverLoader task. If the
	 * mask has not been built yet, no task starts.
	 */
	public void startCoverLoad(Bitmap sourceBitmap, int diskSize, boolean isTemp) {
		loadingCover = true;
		setDiskSize(diskSize);

		if (coverMask != null) {
			DiskCoverLoader task = new DiskCoverLoader(this);
			task.sourceBitmap = sourceBitmap;
			task.frameBitmap = coverMask;
			task.recycleSource = isTemp;
			task.execute(new Void[0]);
		}
	}

	/**
	 * Applies the size to this cover and to the shared frame, so the frame follows whichever disk
	 * set its size last.
	 */
	public void setDiskSize(int diskSize) {
		this.diskSize = diskSize;
		if (coverRef != null && coverRef.get() != null) {
			((BitmapSprite) coverRef.get()).setBounds(0, 0, 0 + this.diskSize, 0 + this.diskSize);
		}
		if (albumDrawable != null) {
			albumDrawable.setBounds(0, 0, 0 + this.diskSize, 0 + this.diskSize);
		}
	}

	@Override
	public void setSize(int width, int height) {
		viewWidth = width;
		viewHeight = height;
	}

	public void setTimeline(Interpolator2 timeline) {
		this.timeline = timeline;
	}

	/**
	 * Needs a timeline set by setTimeline first.
	 */
	public void startTimeline() {
		timeline.start();
	}

	@Override
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	/**
	 * diskMatrix is set from target by subtracting Transform3.ZERO.
	 */
	@Override
	public void render(Vector3 target) {
		diskMatrix.subtract(target, Transform3.ZERO);
	}

	@Override
	public boolean hitTest(float x, float y) {
		boolean hit = false;
		float cx = screenPos[0];
		float cy = screenPos[1];
		// Hit when the point lies within the disk radius divided by (|rotation|+1), measured from
		// the center recorded by the last draw. A 200-pixel disk has radius 100 at rotation 0 and
		// radius 50 at rotation 1.
		hit = (cx - x) * (cx - x) + (cy - y) * (cy - y) < (diskSize >> 1) * (diskSize >> 1)
				/ ((Math.abs(rotation) + 1) * (Math.abs(rotation) + 1));
		return hit;
	}

	@Override
	public void hide() {
	}

	/**
	 * Registers this renderer as the player's disk before preparing playback.
	 */
	@Override
	public void prepareSelect() {
		PlayerHub.diskPlayer = this;
		PlayerHub.prepare();
		if (lyricsView != null) {
			lyricsView.startScroll();
		}
	}

	/**
	 * Samples the current path point, including the spin offset when spinning, into a new
	 * Transform3, so callers keep it after the shared buffer changes.
	 */
	@Override
	public Transform3 getPose() {
		program.getObjectPositionInfo(matrices, rotation);
		if (spinning) {
			matrices[0].angle += 0.2f;
		}
		Transform3 matrix = new Transform3();
		matrix.subtract(matrices[0], Transform3.ZERO);
		return matrix;
	}

	/**
	 * Swings the arm forward while the disk image is drawn in place. RetreatArmListener clears
	 * flipped when the swing ends; transitioning stays set until slideIn's arm returns.
	 */
	public void slideOut(DiskStateListener listener) {
		armAnimator = new TonearmAnimator(0.2f, diskSize, false);
		armAnimator.setListener(new RetreatArmListener(this, listener));
		flipped = true;
		transitioning = true;
		armAnimator.setReversed(false);
		armAnimator.start();
	}

	/**
	 * Swings the arm from 70 back to 0 degrees. The arm is applied only while transitioning is
	 * still set from slideOut, and ArriveArmListener clears it at the end.
	 */
	public void slideIn(DiskStateListener listener) {
		armAnimator = new TonearmAnimator(0.2f, diskSize, false);
		armAnimator.setListener(new ArriveArmListener(this, listener));
		flipped = false;
		armAnimator.setReversed(true);
		armAnimator.start();
	}

	/**
	 * Saves the current program, matrix and position, then puts the disk on a single smooth
	 * segment built from destination and a second control point.
	 */
	@Override
	public void animateTo(Vector3 destination, float duration, AnimationListener callback,
			boolean touched, boolean toTop) {
		savedScene = program;
		savedMatrix = new Transform3();
		savedMatrix.subtract(diskMatrix, Transform3.ZERO);
		savedAngle = rotation;

		Transform3 control1 = getPose();
		Transform3 control2 = new Transform3();
		// The second control point is 2 times the pose minus destination; a pose x of 0.1 and a
		// destination x of 0.5 give -0.3.
		control2.subtract(control1, destination);
		control2.scale(2.0f);
		control2.add(destination);
		render(new Transform3());

		IPathManeger animation = new PathManegerV1();
		SmoothLinePath toPath = new SmoothLinePath(destination, control2);
		toPath.setUp(new Transform3(0, 1, 0));
		toPath.setForward(new Transform3(1, 0, 0));

		animation.addPath(toPath, 1.0f);

		animation.setAntiModeOn();
		animation.setAntiModeDetail(3);
		setMotion(animation);
		setAlpha(0);
		inTransition = true;
		// A new timeline starts only with toTop.
		if (toTop) {
			EaseInterpolator interpolator = new EaseInterpolator(0.0f, 0.5f);
			// A touched disk eases over half the duration, leaving the other half to the
			// oscillation in DiskEnterCallback, and fades its cover in over the full duration.
			if (touched) {
				interpolator.setDuration(duration / 2.0f);
			} else {
				interpolator.setDuration(duration);
			}
			setTimeline(interpolator);
			interpolator.setListener(new DiskEnterCallback(this, touched, duration, callback));
			startTimeline();
			if (touched) {
				startAlphaFade(0, 1, duration, null);
			}
		}
		setVisible(true);
	}

	/**
	 * Defaults toTop to true.
	 */
	@Override
	public void animateTo(Vector3 destination, float duration, AnimationListener callback,
			boolean touched) {
		animateTo(destination, duration, callback, touched, true);
	}

	/**
	 * Defaults touched and toTop to true.
	 */
	@Override
	public void animateTo(Vector3 destination, float duration, AnimationListener callback) {
		animateTo(destination, duration, callback, true);
	}

	public int getDiskSize() {
		return diskSize;
	}

	/**
	 * Replaces any earlier fade; draw advances it each frame while it runs.
	 */
	public void startAlphaFade(float startAlpha, float endAlpha, float duration,
			AnimationListener listener) {
		alphaAnimator = new AlphaAnimation2(this, startAlpha, endAlpha, duration);
		alphaAnimator.setListener(listener);
		alphaAnimator.start();
	}

	/**
	 * Starts a background load only when no usable cover exists and none is loading; CoverLoader
	 * later calls startCoverLoad.
	 */
	@Override
	public void enterRange() {
		if ((coverRef == null || (coverRef != null && coverRef.get() == null)) && !loadingCover) {
			coverRef = null;
			loadingCover = true;
			new Thread(new CoverLoader(this)).start();
		}
	}

	public int getDuration() {
		return cdDisk != null ? cdDisk.getDuration() : 0;
	}

	/**
	 * Also records this disk and renderer in the static active fields, replacing any previous
	 * ones.
	 */
	public void setCdDisk(CDDisk cdDisk) {
		activeCdDisk = cdDisk;
		activeRenderer = this;
		this.cdDisk = cdDisk;
	}

	/**
	 * Scales the default image to 148 dp, masks it and keeps it as the shared default cover. A
	 * zero size clears the guard, so a later call retries.
	 */
	public void loadDefaultCover() {
		if (!coverLoading && defaultCoverRef == null) {
			coverLoading = true;
			int requestSize = DisplayUtils.dipToPx(context, 148);
			if (requestSize == 0) {
				coverLoading = false;
				return;
			}
			Bitmap disk = BitmapFactory.decodeResource(resources, R.drawable.defualt_cd_image);
			Bitmap bitmap = Bitmap.createBitmap(requestSize, requestSize, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			Rect dst = new Rect();
			dst.left = 0;
			dst.top = 0;
			dst.right = requestSize;
			dst.bottom = requestSize;

			canvas.drawBitmap(disk, null, dst, null);
			disk.recycle();
			// coverMask is built in draw, together with the frame, before draw reaches the default
			// cover.
			AlphaBlender.blendAlpha(bitmap, coverMask);
			BitmapSprite d = new BitmapSprite(new BitmapDrawable(bitmap));
			defaultCoverRef = new SoftReference(d);
			((BitmapSprite) defaultCoverRef.get()).retain();
			((BitmapSprite) defaultCoverRef.get()).setBounds(0, 0, 0 + diskSize, 0 + diskSize);
		}
	}

	/**
	 * Creates the scrolling title once per disk, with a width of half the disk less 10 dp.
	 */
	@Override
	public void focus() {
		if (lyricsView == null && audioFile != null) {
			lyricsView = new SoftReference<MarqueeTextDrawable>(new MarqueeTextDrawable(context,
					PlayerHub.diskList, this)).get();
			lyricsView.setText(audioFile.displayName + "--" + audioFile.author);
			lyricsView.setWidth((diskSize >> 1) + DisplayUtils.dipToPx(context, - 10));
		}
	}

	@Override
	public void select() {
		if (lyricsView != null) {
			lyricsView.startScroll();
		}
	}

	@Override
	public void deselect() {
		if (lyricsView != null) {
			lyricsView.stopScroll();
		}
	}

	/**
	 * Recycles any previous shared frame before wrapping the new bitmap.
	 */
	public static void setAlbumBitmap(Bitmap bitmap) {
		if (albumDrawable != null) {
			albumDrawable.recycle();
		}
		SoftReference alphaBitmap = new SoftReference(bitmap);
		albumDrawable = new BitmapSprite(new BitmapDrawable((Bitmap) alphaBitmap.get()));
	}

	/**
	 * Draws the source scaled into the square mask and recycles the source; an existing mask
	 * bitmap is reused at its first size.
	 */
	public static void makeCoverMask(Bitmap sourceBitmap, int bitmapSize) {
		{
			if (coverMask == null) {
				coverMask = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888);
			}
			Canvas canvas = new Canvas(coverMask);// with frameImage bitmap
			Rect r2 = new Rect();
			r2.left = 0;
			r2.top = 0;
			r2.right = bitmapSize;
			r2.bottom = bitmapSize;
			canvas.drawBitmap(sourceBitmap, null, r2, null);
			sourceBitmap.recycle();
		}
	}

	/**
	 * Animates the attached CD disk away from this item and drops it when the animation ends.
	 */
	public void ejectDisk(AnimationListener finishListener, float duration) {
		// Needs cdDisk set. The overlay moves along its own eased path from the current pose to
		// the point (2, 2, 0).
		cdDisk.getOverlayImage().resume();
		IPathManeger animation = new PathManegerV1();
		Transform3 control1 = getPose();
		Transform3 control2 = new Transform3(2.0f, 2.0f, 0.0f);

		SmoothLinePath path = new SmoothLinePath(control1, control2);
		path.setUp(new Transform3(0, 1, 0));
		path.setForward(new Transform3(1, 0, 0));

		animation.addPath(path, 1);
		cdDisk.getOverlayImage().setMotion(animation);
		cdDisk.getOverlayImage().setSize(viewWidth, viewHeight);

		EaseInterpolator interpolator = new EaseInterpolator(0.0f, 1.0f);
		interpolator.setDuration(duration);
		interpolator.setListener(new DiskRemoveCallback(this, finishListener));
		cdDisk.getOverlayImage().setInterpolator(interpolator);
		cdDisk.getOverlayImage().start();
	}

	/**
	 * Loads and masks the album cover on the calling thread.
	 */
	public void loadCoverSync() {
		// Uses the same guard as enterRange. It scales the art to 148 dp, masks it and stores a
		// sprite sized to the disk, building nothing without a mask.
		if ((coverRef == null || (coverRef != null && coverRef.get() == null)) && !loadingCover) {
			coverRef = null;
			loadingCover = true;
			if (audioFile != null) {
				Bitmap bitmap = AlbumArtLoader.loadAlbumArt(context, audioFile.dbId, audioFile.albumId);
				if (bitmap != null) {
					setDiskSize(diskSize);
					if (coverMask != null) {
						int requestSize = DisplayUtils.dipToPx(context, 148);
						if (requestSize == 0) {
							loadingCover = false;
						} else {
							Bitmap scaled = Bitmap.createBitmap(requestSize, requestSize, Bitmap.Config.ARGB_8888);
							new Canvas(scaled).drawBitmap(bitmap, null, new Rect(0, 0, requestSize, requestSize), null);
							bitmap.recycle();
							AlphaBlender.blendAlpha(scaled, coverMask);
							SoftReference reference = new SoftReference<>(scaled);
							coverRef = new SoftReference<>(new BitmapSprite(new BitmapDrawable((Bitmap) reference.get())));
							((BitmapSprite) coverRef.get()).setBounds(0, 0, diskSize, diskSize);
							if (albumDrawable != null) {
								albumDrawable.setBounds(0, 0, diskSize, diskSize);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * A title texture could not be made: the list frees its cached disks.
	 */
	public void onTextMemoryPressure() {
		if (PlayerHub.diskList != null) {
			PlayerHub.diskList.releaseItems();
		}
	}
}
