/*
 * A full-screen music widget for a GL-rendered launcher. It stacks layered child views for the
 * floor, back, disk, control panel, title and artist, and connects a FullViewController and a
 * FullDiskListView to one MusicPlayer. Construction runs init, which reads the screen metrics,
 * builds the layers, registers broadcast receivers, creates the player and binds the controls. It
 * then starts a background LoadRunnable and sends the playback service an intent asking for the
 * mode. Player callbacks and broadcasts rebuild the playing list through
 * buildUpPlayingEnviornment. They also switch between the disk layers, an add-music overlay and a
 * no-sdcard overlay. The static fields hold screen size, density, text depths and list settings;
 * they are shared across instances and overwritten whenever init or initSizeAndLayout runs.
 * onDelete unregisters the receivers and releases the player, the audio effects and the child
 * views.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Visualizer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.evrotia.gl.render.GlCanvas;
import com.evrotia.gl.util.Vector3f;
import com.evrotia.gl.view.GLFrameLayout;
import com.evrotia.gl.view.GLLayoutInflater;
import com.evrotia.gl.view.GLView;
import com.evrotia.gl.widget.GLImageView;
import com.evrotia.gl.widget.GLTextViewWrapper;
import com.evrotia.gowidget.core.FullScreenNextWidgetCallback;
import com.evrotia.gowidget.core.IFullScreenNextWidget;
import com.evrotia.gowidget.core.WidgetCallback;
import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicactivity.MainActivity2;
import com.elrilia.nextlauncher.widget.music.musicplayer.controller.FullViewController;
import com.elrilia.nextlauncher.widget.music.musicplayer.controller.FullViewGlobals;
import com.elrilia.nextlauncher.widget.music.musicplayer.disk.cache.DiskBitmapCache;
import com.elrilia.nextlauncher.widget.music.musicplayer.disklist.FullDiskListView;
import com.elrilia.nextlauncher.widget.music.musicplayer.fullmusicswitchmodeview.FullModeSwitchView;
import com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion.OnListChangedListener;
import com.elrilia.nextlauncher.widget.music.musicplayer.playback.MusicPlayer;
import com.elrilia.nextlauncher.widget.music.musicplayer.playback.MusicPlayerListener2;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;
import com.elrilia.nextlauncher.widget.music.path.DiskPath;
import com.elrilia.nextlauncher.widget.music.path.PathConfig;
import com.elrilia.nextlauncher.widget.music.path.PathConfigImpl;
import com.elrilia.nextlauncher.widget.music.scanview.ScanActivity;
import com.elrilia.nextlauncher.widget.music.seekbar.FullSeekBar;
import com.elrilia.nextlauncher.widget.music.util.DiskSizeUtil;

import java.util.ArrayList;

/**
 * Acts as its own click listener, as the full-screen widget the launcher drives, as the player's
 * listener and as the list-change listener, so every callback arrives in this one class.
 */
public class FullWidgetView extends GLFrameLayout implements GLView.OnClickListener, IFullScreenNextWidget,
		MusicPlayerListener2, OnListChangedListener {
	/**
	 * Static list and sort settings shared by all instances and read through the static getters;
	 * this class never assigns them, so only package code can change them. sPlayListType chooses
	 * how list ids above 5 are looked up.
	 */
	static int sPlayMode = 0;
	static int sPlayListType = 0;
	static int sListSortType = 0;
	static int sFileSortType = 2;
	private static final int BASE_VERSION = 31;

	public static final String ON_MUSIC_CHOOSED = "next_music_on_music_choosed";

	public static final String ON_REFRESH_LIST = "next_music_on_refresh_list";

	private static final long ON_MUSIC_CHOOESED_DELAY = 1000;

	private static final long REFRESH_DURATION = 1000;
	private static final int REFRESH = 100;
	/**
	 * Control-panel height in dp. The layout code multiplies the same 80 by density, giving 160 px
	 * at density 2.
	 */
	public static final int CONTROL_PANEL_HEIGHT = 80;

	/**
	 * These heights are raw pixels and are not scaled by density, unlike the control panel.
	 */
	public static final int MUSIC_TITLE_HEIGHT = 100;
	public static final int MUSIC_ARTIST_HEIGHT = 100;

	/**
	 * Defaults only. initSizeAndLayout replaces both with negative values scaled by density; for
	 * example mode 1 at density 2 gives -1260 and -820.
	 */
	public static float MUSIC_TITLE_DEPTH = -450f;
	public static float MUSIC_ARTIST_DEPTH = -160f;

	private static final int MINISECOND_PER_SECOND = 1000;
	private static final int SECOND_PER_MINUTE = 60;




	/**
	 * Canvas alpha saved by dispatchDraw before it fades the children, and restored once they are
	 * drawn.
	 */
	public static int sOldAlpha;

	/**
	 * Written by init; initSizeAndLayout refreshes the width, height and orientation but not the
	 * density.
	 */
	public static float sDensity;
	public static int sWidthPixels;
	public static int sHeightPixels;

	/**
	 * The short screen side divided by density*2.3. Portrait width 1080 at density 3 gives
	 * 1080/6.9 = 156.5, truncated to 156.
	 */
	public static int DEFAULT_DISKSIZE;


	public static boolean mIsOrientation_portrait;

	private Equalizer mEqualizer;
	private Visualizer mVisualizer;
	private DiskPath mPath;
	/**
	 * Result of DiskSizeUtil.computeDiskSize; it is handed to the disk list before the list builds
	 * its adapter.
	 */
	private int mDiskSize;

	private GLFrameLayout mControlPanel;
	private FullBackLayoutView mBackView;
	private FullDiskLayoutView mDiskView;

	private FullMusicArtistLayoutView mMusicArtistView;
	private FullMusicNameLayoutView mMusicNameView;




	/**
	 * Settings button; a click opens MainActivity2.
	 */
	private GLView mFullMenuButton;



	/**
	 * Disk-position indicator and its text. Both are passed to the disk list and hidden again in
	 * onLeave.
	 */
	private GLFrameLayout mFullDiskPositonLayout;
	private GLTextViewWrapper mFullDiskPositonWrapper;

	private GLFrameLayout mSpectrumLayout;




	Context mContext;
	private GLLayoutInflater mInflater;

	/**
	 * Mode given at construction. It is passed to the disk list, and mode 1 uses fixed text depths
	 * whatever the orientation.
	 */
	private int mMode;
	public int mWidgetId;
	private boolean mIsRefresh;
	private FullViewController mFullViewController;
	FullFloor mFullFloor;
	FullDiskListView mFullListView;
	MusicPlayer mPlayer;

	/**
	 * Set only by the three-argument startFullScreenAnimation. fullScreenFloatAnimation fires its
	 * end callback once the list stops showing, then clears it so the end fires only once.
	 */
	FullScreenNextWidgetCallback mCallback;
	/**
	 * Set by lockTouchEvent while the player starts and cleared by unLockTouchEvent.
	 */
	private boolean mIsTouchLocked;
	/**
	 * Visualizer capture size; setupVisualizerFxAndUI passes the same value, 40, as a literal.
	 */
	public static final int SPECTRUM_CAPTURE_SIZE = 40;
	/**
	 * True between onLeave and the next onEnter.
	 */
	public static boolean sIsOnLeave = false;

	/**
	 * A single Toast that is reused, so a repeated tip replaces the text instead of queuing
	 * another toast.
	 */
	private Toast mToast;

	private GLImageView mFirstAddMusicButton;
	
	/**
	 * Created lazily by isPlayBindFinish when no playing list can be built, and removed by
	 * meadiaLoadingState once music exists.
	 */
	private FullFirstAddMusicLayoutView mFullFirstAddMusicView;
	private GLImageView mFirstAddMusicWelcomeView;
	

	/**
	 * Created lazily by isExternalStorageOut and removed by meadiaLoadingState.
	 */
	private FullNoSdcardLayoutView mFullNoSdcardLayoutView;

	/**
	 * Java runs the field initializers, including the six receivers, after super and before this
	 * body, so they already exist when init registers them.
	 */
	public FullWidgetView(Context context, int mode) {
		super(context);


		mFullFirstAddMusicView = null;
		mFullNoSdcardLayoutView = null;

		mIsRefresh = true;
		mContext = context;
		// -1 means no audio session is known yet; setupVisualizerFxAndUI keeps retrying until the
		// value changes.
		mAudioSessionId = -1;

		mMode = mode;
		init();
	}

	

	int mAudioSessionId;

	public static int getPlayMode() {
		return sPlayMode;
	}

	public static int getPlayListType() {
		return sPlayListType;
	}

	public static int getListSortType() {
		return sListSortType;
	}

	public static int getFileSortType() {
		return sFileSortType;
	}

	public int getMode() {
		return mMode;
	}

	/**
	 * Fixed version values reported to the widget host.
	 */
	@Override
	public int getVersion() {
		return 2;
	}

	@Override
	public float getPanelVersion() {
		return 2.0f;
	}

	@Override
	public GLView getContentView() {
		return this;
	}

	/**
	 * The host lifecycle hooks below are deliberately empty.
	 */
	@Override
	public void setWidgetCallback(WidgetCallback paramWidgetCallback) {

	}

	@Override
	public void onStart(Bundle paramBundle) {

	}

	@Override
	public void onStop() {

	}

	/**
	 * The order matters. initLayout needs sDensity; findViews needs the layers that initLayout
	 * adds, whose content holds the ids; initViews hands mPlayer, created by initPlayer, to the
	 * list and the controller.
	 */
	public void init() {
		DisplayMetrics localDisplayMatrics = mContext.getResources()
				.getDisplayMetrics();
		sWidthPixels = localDisplayMatrics.widthPixels;
		sHeightPixels = localDisplayMatrics.heightPixels;
		sDensity = localDisplayMatrics.density;
		mIsOrientation_portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;


		if (mIsOrientation_portrait) {
			// Portrait uses the width and landscape the height; both are the shorter side for that
			// orientation.
			DEFAULT_DISKSIZE = (int) (sWidthPixels / (sDensity*2.3));
		} else {
			DEFAULT_DISKSIZE = (int) (sHeightPixels / (sDensity*2.3));
		}


		initInfater(mContext);
		initLayout();
		findViews();
		initPlayer();
		initViews();
		new Thread(new LoadRunnable(this)).start();

		sendMessageGetMode();

	}

	/**
	 * Starts the playback service with an action intent whose boolean extra asks it to report the
	 * play mode.
	 */
	private void sendMessageGetMode() {
		Intent it = new Intent(
				"com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
		it.putExtra(
				"com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.get_mode_id",
				true);
		mContext.startService(it);
	}

	private void initInfater(Context paramContext) {
		// A null context leaves mInflater unset. init passes mContext, so the parameter and the
		// field are the same object here.
		if (paramContext != null) {
			this.mInflater = GLLayoutInflater.from(mContext);
		}
	}

	/**
	 * The layers are added back to front, since a FrameLayout draws later children on top. -1 is
	 * MATCH_PARENT, gravity 17 is CENTER and 81 is BOTTOM|CENTER_HORIZONTAL.
	 */
	private void initLayout() {
		setBackgroundResource(R.drawable.full_background);
		FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(
				-1, -1);
		localLayoutParams.gravity = 17;

		this.mFullFloor = new FullFloor(mContext);
		addView(mFullFloor, localLayoutParams);

		this.mBackView = new FullBackLayoutView(mContext);
		addView(mBackView, localLayoutParams);

		this.mDiskView = new FullDiskLayoutView(mContext);
		addView(mDiskView, localLayoutParams);

		this.mControlPanel = new FullControlPanelView(mContext);
		// addView without params gives the child default layout params, which are then fetched,
		// edited and set back.
		addView(mControlPanel);
		localLayoutParams = (FrameLayout.LayoutParams) this.mControlPanel
				.getLayoutParams();
		localLayoutParams.height = ((int) (80.0F * sDensity));
		localLayoutParams.gravity = 81;
		mControlPanel.setLayoutParams(localLayoutParams);

		this.mMusicNameView = new FullMusicNameLayoutView(mContext);
		addView(mMusicNameView);
		localLayoutParams = (FrameLayout.LayoutParams) this.mMusicNameView
				.getLayoutParams();
		localLayoutParams.height = MUSIC_TITLE_HEIGHT;
		localLayoutParams.gravity = 81;
		mMusicNameView.setLayoutParams(localLayoutParams);

		this.mMusicArtistView = new FullMusicArtistLayoutView(mContext);
		addView(this.mMusicArtistView);
		localLayoutParams = (FrameLayout.LayoutParams) this.mMusicArtistView
				.getLayoutParams();
		localLayoutParams.height = MUSIC_ARTIST_HEIGHT;
		localLayoutParams.gravity = 81;
		mMusicArtistView.setLayoutParams(localLayoutParams);

	}

	/**
	 * These ids live inside the layer views added by initLayout, so this must run after it.
	 * mFullListView must be found, or setMode fails.
	 */
	private void findViews() {

		this.mFullMenuButton = findViewById(R.id.full_setting);
		this.mFullListView = ((FullDiskListView) findViewById(R.id.full_disk_list));

		mFullListView.setMode(mMode);

	}

	/**
	 * Runs only once the list and the control panel exist, and it uses mPath, which initViews
	 * creates. Portrait scales the path by 4.0 and keeps the panel at 80 dp; landscape uses 2.5
	 * and 85% of the height, for example 160 px against 136 px at density 2.
	 */
	final void initSizeAndLayout() {
		if ((this.mFullListView != null) && (mControlPanel != null)) {
			DisplayMetrics localDisplayMatrics = mContext.getResources()
					.getDisplayMetrics();
			sWidthPixels = localDisplayMatrics.widthPixels;
			sHeightPixels = localDisplayMatrics.heightPixels;
			mIsOrientation_portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

			PathConfig mPathConfig = new PathConfigImpl();
			FrameLayout.LayoutParams localLayoutParams;
			if (mIsOrientation_portrait) {
				mPathConfig.setPath(this.mPath, 4.0F);
				mPathConfig.apply();
				mPathConfig.setDirection(1);
				this.mFullListView.setPathLayout(-3.0F, 1.6F, mPathConfig);
				this.mFullListView.setPathConfig(mPathConfig);
				localLayoutParams = (FrameLayout.LayoutParams) this.mControlPanel.getLayoutParams();
				localLayoutParams.height = ((int) (80.0F * sDensity));
				localLayoutParams.gravity = 81;
				this.mControlPanel.setLayoutParams(localLayoutParams);

				// The welcome image is swapped only while the add-music overlay exists, so that it
				// matches the new orientation.
				if ( mFullFirstAddMusicView != null && mFirstAddMusicWelcomeView != null) {
					mFirstAddMusicWelcomeView.setImageResource(R.drawable.fullwidget_first_add_music_welcome);
				}

			} else {

				mPathConfig.setPath(this.mPath, 2.5F);
				mPathConfig.apply();
				mPathConfig.setDirection(1);
				this.mFullListView.setPathLayout(-2.25f, 1.5F, mPathConfig);
				this.mFullListView.setPathConfig(mPathConfig);
				localLayoutParams = (FrameLayout.LayoutParams) this.mControlPanel
						.getLayoutParams();
				localLayoutParams.height = ((int) (80 * sDensity * 0.85F));
				localLayoutParams.gravity = 81;
				this.mControlPanel.setLayoutParams(localLayoutParams);

				if ( mFullFirstAddMusicView != null && mFirstAddMusicWelcomeView != null) {
					mFirstAddMusicWelcomeView.setImageResource(R.drawable.fullwidget_first_add_music_welcome_land);
				}
			}

			// The depths are negated after truncation to int. Portrait at density 1.5 gives -900
			// and -570.
			if (mMode == 1) {
				MUSIC_TITLE_DEPTH = -(int) (630.0F * sDensity);
				MUSIC_ARTIST_DEPTH = -(int) (410.0F * sDensity);
			} else {
				if (mIsOrientation_portrait) {
					MUSIC_TITLE_DEPTH = -(int) (600.0F * sDensity);
					MUSIC_ARTIST_DEPTH = -(int) (380.0F * sDensity);
				} else {
					MUSIC_TITLE_DEPTH = -(int) (640.0F * sDensity);
					MUSIC_ARTIST_DEPTH = -(int) (360.0F * sDensity);
				}
			}
		}
	}

	/**
	 * Builds the controller and configures the disk list before mPath exists; initSizeAndLayout
	 * uses the path later. The controller gets its views first, then initViewState, and bindPlayer
	 * comes last.
	 */
	private void initViews() {
		mFullViewController = new FullViewController(null, mContext, this);
		mDiskSize = DiskSizeUtil.computeDiskSize(mContext, DEFAULT_DISKSIZE);
		mFullListView.setDiskSize(this.mDiskSize);
		mFullListView.setPlayer(this.mPlayer);
		mFullListView.initAdapter();

		// The disk path starts at the origin and runs along -Y, with up along +Y and side along
		// +X.
		mPath = new DiskPath(new Vector3f(0.0F, 0.0F, 0.0F), new Vector3f(0.0F, -1.0F, 0.0F));
		mPath.setUpVector(new Vector3f(0.0F, 1.0F, 0.0F));
		mPath.setSideVector(new Vector3f(1.0F, 0.0F, 0.0F));

		// Shared static bitmaps for the disk rendering. The mask is sized with the same computed
		// disk size as the list.
		DiskBitmapCache.setMask(BitmapFactory.decodeResource(this.getResources(),
						R.drawable.full_album_mask), DiskSizeUtil.computeDiskSize(
						mContext, DEFAULT_DISKSIZE));

		DiskBitmapCache.setInnerBackground(BitmapFactory.decodeResource(
						getResources(), R.drawable.full_album_inner_background));

		DiskBitmapCache.setInnerShine(BitmapFactory.decodeResource(getResources(),
						R.drawable.full_album_inner_background_shine));

		DiskBitmapCache.setOuterBackground(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.full_album_outer_background));

		DiskBitmapCache.setOuterShine(BitmapFactory.decodeResource(
						mContext.getResources(),
						R.drawable.full_album_outer_background_shine));

		// Publishes the list globally. onDelete clears these globals again through
		// FullViewGlobals.clear.
		FullViewGlobals.diskList = mFullListView;
		
		mFullViewController.pauseButton = findViewById(R.id.full_pause);
		mFullViewController.playButton = findViewById(R.id.full_play);
		mFullViewController.preButton = findViewById(R.id.full_pre);
		mFullViewController.nextButton = findViewById(R.id.full_next);
		mFullViewController.seekBar = ((FullSeekBar) findViewById(R.id.full_seekbar));
		mFullViewController.recycleModeView = ((FullModeSwitchView) findViewById(R.id.full_recycle_mode));
		mFullViewController.settingButton = findViewById(R.id.full_setting);

		this.mFullMenuButton.setOnClickListener(this);

		mFullViewController.diskListView = mFullListView;

		this.mFullDiskPositonLayout = ((GLFrameLayout) findViewById(R.id.full_disk_positon_layout));
		mFullViewController.diskListView.setPositionLayout(mFullDiskPositonLayout);
		this.mFullDiskPositonWrapper = ((GLTextViewWrapper) findViewById(R.id.full_disk_position_wrapper));

		// show disk poistion
		mFullViewController.diskListView.setPositionText(mFullDiskPositonWrapper);

		mFullViewController.musicNameTitle = ((GLTextViewWrapper) findViewById(R.id.full_wrapper_music_name_title));
		mFullViewController.musicNameTitle.setTextSize(30.0F);
		mFullViewController.musicNameTitle.setBold(true);
		mFullViewController.musicArtistTitle = ((GLTextViewWrapper) findViewById(R.id.full_wrapper_music_artist_title));
		mFullViewController.musicArtistTitle.setTextSize(18.0F);
		mFullViewController.musicArtistTitle.setBold(true);

		mFullViewController.timeNow = ((GLTextViewWrapper) findViewById(R.id.full_wrapper_time_now));
		mFullViewController.initViewState();
		mFullViewController.bindPlayer(this.mPlayer);
	}

	/**
	 * Touch is locked first. Four receivers are registered here and two by the helpers, and
	 * onDelete unregisters all six. The player is created with this view as its listener and
	 * published to FullViewGlobals.
	 */
	private void initPlayer() {
		onServiceStartLoading();

		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("next_music_get_session_id");
		mContext.registerReceiver(this.mGetAudioSessionReceiver,
				localIntentFilter);

		IntentFilter localIntentFilter2 = new IntentFilter();
		localIntentFilter2.addAction("next_music_on_music_choosed");
		localIntentFilter2.addAction("next_music_on_refresh_list");
		mContext.registerReceiver(this.mMeadiaStatechange,
				localIntentFilter2);

		IntentFilter localIntentFilter3 = new IntentFilter();
		localIntentFilter3.addAction("next_music_media_play_mode_changed");
		localIntentFilter3.addAction("play_list_mode_action");
		mContext.registerReceiver(this.mModeChange, localIntentFilter3);

		IntentFilter localIntentFilter4 = new IntentFilter();
		localIntentFilter4.addAction("service_start");
		mContext.registerReceiver(this.mServiceState, localIntentFilter4);

		registerSystemDataClear();
		registerSdcardReceiver();

		mPlayer = new MusicPlayer(mContext, this, true);
		mPlayer.init();
		FullViewGlobals.player = mPlayer;

	}

	public void onServiceStartLoading() {
		lockTouchEvent();
	}

	public void unLockTouchEvent() {
		mIsTouchLocked = false;
	}

	public void lockTouchEvent() {
		mIsTouchLocked = true;
	}

	/**
	 * On the first call a Toast is created; later calls update the text and duration of the same
	 * Toast and show it again.
	 */
	final void showTip(Context context, int paramInt) {
		if (this.mToast == null) {
			this.mToast = Toast.makeText(context, paramInt, 300);
			mToast.show();
		} else {
			mToast.setText(paramInt);
			mToast.setDuration(300);
			mToast.show();
		}
	}

	/**
	 * Skips devices reporting "g2" and SDK 8 or lower, since Equalizer and Visualizer need API 9.
	 * With no session yet, it posts a VisualizerRetryRunnable after 500 ms.
	 */
	final void setupVisualizerFxAndUI() {
		if (Build.DEVICE.toString().trim().equals("g2"))
			return;
		if (Build.VERSION.SDK_INT <= 8)
			return;
		if (this.mAudioSessionId == -1)
			postDelayed(new VisualizerRetryRunnable(this), 500L);
		else {
			try {
				// Priority 0 equalizer attached to the player's audio session.
				this.mEqualizer = new Equalizer(0, this.mAudioSessionId);
				this.mEqualizer.setEnabled(true);

				int i = Visualizer.getMaxCaptureRate();

				this.mVisualizer = new Visualizer(this.mAudioSessionId);
				// The Visualizer must be disabled while its capture size is set. It captures FFT
				// data only, at half the maximum rate, and is enabled right away only if music is
				// already playing; updataMeaidPlayingState toggles it later.
				this.mVisualizer.setEnabled(false);
				this.mVisualizer.setCaptureSize(40);
				this.mVisualizer.setDataCaptureListener(new VisualizerDataListener(this), i / 2, false, true);

				if (this.mPlayer.isPlaying())
				this.mVisualizer.setEnabled(true);
			} catch (Exception e) {
			}

		}

	}

	/**
	 * A long press that the list flagged as pending is consumed here and turned into a long click
	 * on this view. Any touch also resumes the player when its service is not running and the
	 * player reports that it needs a resume.
	 */
	public boolean dispatchTouchEvent(MotionEvent event) {

		if (this.mFullListView.longPressPending) {
			this.mFullListView.longPressPending = false;
			performLongClick();
		}

		if (!mPlayer.isServiceRunning("com.elrilia.nextlauncher.widget.music.musicwidget.musicplayservice.MusicPlaybackService")
				&& mPlayer.needsResume()) {
			mPlayer.resume();
		}

		return super.dispatchTouchEvent(event);
	}

	/**
	 * While the list is showing, the children are drawn with the saved alpha times the list's
	 * alpha; 255 × 0.5 gives 127. The saved alpha is put back afterwards.
	 */
	protected void dispatchDraw(GlCanvas canvas) {
		if (this.mFullListView.isShowing) {
			sOldAlpha = canvas.getAlpha();
		}

		canvas.save();
		if((mFullListView != null && mFullListView.isShowing)){
			float tempV = sOldAlpha * mFullListView.alpha;
			canvas.setAlpha((int) tempV);
		}
		super.dispatchDraw(canvas);

		canvas.restore();
		if (mFullListView.isShowing) {
			canvas.setAlpha(sOldAlpha);
		}
	}

	/**
	 * Work after a resize is deferred 100 ms through a Handler on the calling thread, by posting
	 * SizeChangedRunnable.
	 */
	protected void onSizeChanged(final int w, int h, int oldW, int oldH) {
		super.onSizeChanged(w, h, oldW, oldH);
		Handler localHandler = new Handler();
		localHandler.postDelayed(new SizeChangedRunnable(this), 100L);
	}

	/**
	 * List ids of 5 or below always use getListInfo. Larger ids branch on sPlayListType; for
	 * example, id 7 with type 2 calls getListInfoByType2(7), and any other type leaves info null.
	 * The list scrolls right away, while MusicChosenRunnable runs 1000 ms later.
	 */
	final void onMusicChooesed(Intent paramIntent) {
		long listId = paramIntent.getLongExtra("key_music_list_id", 0);
		int position = paramIntent.getIntExtra("key_music_position", 0);
		PlayListInfo info = null;
		switch (listId <= 5 ? 0 : getPlayListType()) {
		case 0:
			info = this.mPlayer.getListInfo(listId,false);
			break;
		case 1:
			info = this.mPlayer
					.getListInfoByType1((int) listId);
			break;
		case 2:
			info = this.mPlayer
					.getListInfoByType2((int) listId);
			break;
		}
		ArrayList < AudioFile >files = this.mPlayer.getFileList(listId);
		mFullListView.setPlayList(info, files);
		mFullListView.postDelayed(new MusicChosenRunnable(this), 1000L);
		this.mFullListView.scrollToIndex(position);
	}

	private void registerSystemDataClear() {
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("android.intent.action.PACKAGE_DATA_CLEARED");
		// PACKAGE_DATA_CLEARED carries a package: URI, so the filter needs this scheme to match.
		localIntentFilter.addDataScheme("package");
		mContext.registerReceiver(this.mSystemClearData, localIntentFilter);
	}

	private void registerSdcardReceiver() {
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("android.intent.action.MEDIA_EJECT");
		localIntentFilter.addAction("android.intent.action.MEDIA_MOUNTED");
		localIntentFilter
				.addAction("android.intent.action.MEDIA_BAD_REMOVAL");
		localIntentFilter.addAction("android.intent.action.MEDIA_REMOVED");
		localIntentFilter.addAction("android.intent.action.MEDIA_UNMOUNTED");
		// Media broadcasts carry file: URIs, so without this scheme none of them would match.
		localIntentFilter.addDataScheme("file");
		mContext.registerReceiver(this.mSDCardOutReceiver,localIntentFilter);
	}

	private boolean existSDCard() {
		// "mounted" is the value of Environment.MEDIA_MOUNTED.
		return Environment.getExternalStorageState().equals("mounted");
	}

	/**
	 * onDelete unregisters each receiver and then sets it to null, so a receiver that was already
	 * cleared is skipped.
	 */
	private BroadcastReceiver mSDCardOutReceiver = new SdcardReceiver(this);

	private BroadcastReceiver mSystemClearData = new SystemClearReceiver(this);

	private BroadcastReceiver mServiceState = new ServiceStateReceiver(this);

	private BroadcastReceiver mModeChange = new ModeChangeReceiver(this);

	private BroadcastReceiver mMeadiaStatechange = new MediaStateReceiver(
			this);

	private BroadcastReceiver mGetAudioSessionReceiver = new GetAudioSessionReceiver(
			this);

	/**
	 * NEW_TASK is required because mContext is not necessarily an Activity; SINGLE_TOP reuses the
	 * instance already on top instead of stacking another.
	 */
	private void startMainPlayer() {
		Intent intent = new Intent(mContext, MainActivity2.class);
		intent.putExtra("FromFullWidget", true);
		generateInfomation(intent);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		mContext.startActivity(intent);
	}

	/**
	 * Sends the widget bounds as [left, right, top, bottom], both in the activity intent and in an
	 * update_quit_infomation broadcast, so readers must use that order.
	 */
	private void generateInfomation(Intent paramIntent) {
		paramIntent.putExtra("FromWidget", true);
		int[] arrayOfInt = { getLeft(), getRight(), getTop(), getBottom() };
		paramIntent.putExtra("rectInfo", arrayOfInt);
		Intent localIntent = new Intent("update_quit_infomation");
		localIntent.putExtra("quit_info_from_widget", true);
		localIntent.putExtra("rectInfo", arrayOfInt);
		mContext.sendBroadcast(localIntent);
	}


	/**
	 * Exactly one of play and pause is visible: pause while playing, play otherwise.
	 */
	private void refreshButtonState(boolean paramBoolean) {
		if (paramBoolean) {
			ShowPauseButton();
			return;
		}

		ShowPlayButton();
	}

	private void ShowPauseButton() {
		mFullViewController.playButton.setVisibility(GLView.GONE);
		mFullViewController.pauseButton.setVisibility(GLView.VISIBLE);
	}

	private void ShowPlayButton() {
		mFullViewController.playButton.setVisibility(GLView.VISIBLE);
		mFullViewController.pauseButton.setVisibility(GLView.GONE);
	}

	final void setPlayModeButton(int paramInt) {
		mFullViewController.recycleModeView.setMode(paramInt, false);
	}

	public void changeMusicPlayBackServiceData() {
		this.mPlayer.reset();
	}

	/**
	 * 构建播放环境：为true时优先恢复上次播放的列表和歌曲，失败时改用第一个列表及其歌曲。
	 * 
	 * @param paramBoolean
	 *            : 为true时从上次播放的列表重建，否则直接使用第一个列表
	 * @return 播放列表重建是否成功
	 */

	private boolean buildUpPlayingEnviornment(boolean paramBoolean) {
		// A true argument tries the last list and the current song. A missing or empty list, no
		// files, or a song id the player cannot find all fall back to the false branch. That
		// branch never recurses, so the recursion is at most one level deep. For example, last id
		// 8 with list type 1 calls getListInfoByType1(8).
		boolean flag = false;
		long listId=1;
		PlayListInfo localPlayListInfo = null;
		ArrayList<AudioFile> localArrayList = null;
		if (paramBoolean) {
			if (mPlayer != null) {
					listId = mPlayer.getLastListId();
					// -1 means there is no last list. The service data is reset and list 1 is
					// used.
					if(listId==-1)
					{
						this.changeMusicPlayBackServiceData();
						listId=1;
					}
					switch (listId <= 5 ? 0 : getPlayListType()) {
					case 0:
						localPlayListInfo = mPlayer.getListInfo(listId,false);
						break;
					case 1:
						localPlayListInfo = mPlayer
								.getListInfoByType1((int) listId);
						break;
					case 2:
						localPlayListInfo = mPlayer
								.getListInfoByType2((int) listId);
						break;
					}
					if (localPlayListInfo == null || localPlayListInfo.size == 0) {
						flag = buildUpPlayingEnviornment(false);
					} else {

						localArrayList = mPlayer.getFileList(localPlayListInfo.id);
						long mCurrentMusicId = -1;
						if (localArrayList.size() > 0) {

							mCurrentMusicId =mPlayer.getCurrentMusicId();
							// Success needs the current song id to resolve in the player. The list
							// is then shown, marked as the player's current list, and positioned
							// on that song.
							if (mPlayer.findFileById(mCurrentMusicId) != null) {
								mFullListView.setPlayList(localPlayListInfo,localArrayList);
								mPlayer.setCurrentList(localPlayListInfo);
								mFullListView.setCurrentMusic(mCurrentMusicId,true);
								AudioFile localFileNote = null;
								int i = 0;
								// Scans for the entry with a matching dbId; a later duplicate
								// overwrites an earlier match.
								while (i < localArrayList.size()) {
									if (localArrayList.get(i).dbId == mCurrentMusicId) {
										localFileNote = localArrayList.get(i);
									}
									i++;
								}
								if (localFileNote == null) {
									AudioFile localAudioFile = localArrayList.get(0);
								}
								flag = true;
							} else {
								// A stale current song resets the player before falling back to
								// list 1.
								mPlayer.reset();
								flag = buildUpPlayingEnviornment(false);
							}

						} else {
							flag = buildUpPlayingEnviornment(false);
						}

					}
			} else {
				return false;
			}
		} else {
			if (mPlayer != null) {
				// The fallback shows list 1 with the player's files for play and selects the first
				// one. It fails only when there are none or the player is null.
				listId = 1;
				localPlayListInfo = mPlayer.getListInfo(listId,false);
				localArrayList = mPlayer.getFilesForPlay(false);
			
				if (localArrayList != null && localArrayList.size() > 0) {
					mFullListView.setPlayList(localPlayListInfo, localArrayList);
					mFullListView.selectMusicById((long)localArrayList.get(0).dbId);
					flag = true;
				}
			} else {
				flag = false;
			}

		}
		return flag;
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}


	@Override
	public boolean onApplyTheme(Bundle paramBundle) {
		return false;
	}

	@Override
	public void onEnter() {
		// Brings the controller's play state back in line with the player when the widget becomes
		// visible again.
		sIsOnLeave = false;
		mFullViewController.setPlaying(mPlayer.isPlaying());
	}

	@Override
	public void onLeave() {
		// Pauses the controller's animations, then clears any running animation on the position
		// indicator and hides it.
		sIsOnLeave = true;
		mFullViewController.pauseAnimations();

		if (this.mFullDiskPositonWrapper != null)
		{
			this.mFullDiskPositonWrapper.clearAnimation();
			this.mFullDiskPositonWrapper.setVisibility(GLView.INVISIBLE);
		}
		
		if (this.mFullDiskPositonLayout != null)
		{
			this.mFullDiskPositonLayout.clearAnimation();
			this.mFullDiskPositonLayout.setVisibility(GLView.INVISIBLE);
		}
	}

	@Override
	public boolean onActivate(boolean paramBoolean, Bundle paramBundle) {
		return false;
	}

	@Override
	public boolean onDeactivate(boolean paramBoolean, Bundle paramBundle) {
		return false;
	}

	// 释放资源
	public void onDelete() {
		
		// Releases in order: visualizer (disabled before release), text wrapper, add-music button,
		// controller, equalizer, then the receivers. After that come the globals and the shared
		// disk bitmaps, the player, the list and the layers. The nullable parts are set to null
		// after release.
		if (mVisualizer != null)
        {
			mVisualizer.setEnabled(false);
			mVisualizer.release();
			mVisualizer = null;
        }
		
		if (mFullDiskPositonWrapper != null)
		{
			mFullDiskPositonWrapper.cleanup();
			mFullDiskPositonWrapper = null;
		}
	
		if (mFirstAddMusicButton != null){
			mFirstAddMusicButton.cleanup();
			mFirstAddMusicButton=null;
		}
		

		if (this.mFullViewController != null) {
			this.mFullViewController.release();
			this.mFullViewController=null;
		}
		if (this.mEqualizer != null) {
			this.mEqualizer.release();
			this.mEqualizer=null;
		}
		

		if (this.mGetAudioSessionReceiver != null) {
			mContext.unregisterReceiver(this.mGetAudioSessionReceiver);
			this.mGetAudioSessionReceiver=null;
		}

		if (this.mModeChange != null) {
			mContext.unregisterReceiver(this.mModeChange);
			this.mModeChange=null;
		}

		if (this.mMeadiaStatechange != null) {
			mContext.unregisterReceiver(this.mMeadiaStatechange);
			this.mMeadiaStatechange=null;
		}

		if (this.mServiceState != null) {
			mContext.unregisterReceiver(this.mServiceState);
			this.mServiceState=null;
		}


		if (this.mSystemClearData != null) {
			mContext.unregisterReceiver(this.mSystemClearData);
			this.mSystemClearData=null;
		}
		if (this.mSDCardOutReceiver != null) {
			mContext.unregisterReceiver(this.mSDCardOutReceiver);
			this.mSDCardOutReceiver=null;
		}
	
		// DiskBitmapCache is static, so recycling it frees the bitmaps that initViews set.
		FullViewGlobals.clear();
		DiskBitmapCache.recycle();
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
		if (this.mFullListView != null) {
			this.mFullListView.cleanup();
			this.mFullListView = null;
		}

		
		this.mBackView.cleanup();
		this.mBackView=null;
		
		this.mDiskView.cleanup();
		this.mDiskView=null;
		

		this.mFullFloor.cleanup();
		this.mFullFloor=null;
		
		
		this.mControlPanel.cleanup();
		this.mControlPanel=null;
		

		this.mMusicNameView.cleanup();
		this.mMusicNameView=null;

		this.mMusicArtistView.cleanup();
		this.mMusicArtistView = null;
		
		

		if (this.mFullFirstAddMusicView != null) {
			this.mFullFirstAddMusicView.cleanup();
			this.mFullFirstAddMusicView =null;
		}
		
		// Detaches every child left in the tree, overlays included.
		this.removeAllViews();
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void onClearMemory() {

	}

	@Override
	public void onEnableInvalidate() {
		
	}

	@Override
	public void onDisableInvalidate() {
		
	}

	@Override
	public boolean isSupportDisableInvalidate() {
		return false;
	}

	@Override
	public int getBackgroundAnimationType() {
		return 0;
	}

	/**
	 * Forwards the changed music id to the disk list, if the list still exists.
	 */
	public void isChangeMeadiaData(long paramLong) {
		if (mFullListView != null) {
			this.mFullListView.onMusicChanged(paramLong);
		}

	}

	public void updataAlbumCoverImg(Drawable paramDrawable) {
	}

	public void updataMeadiaName(String paramString) {
	}

	public void isResetProcessBar(boolean paramBoolean) {
	}

	/**
	 * The visualizer follows the play state. The spin is stopped in both cases; on play the list
	 * then selects the player's current song.
	 */
	public void updataMeaidPlayingState(boolean state) {
		mFullViewController.setPlaying(state);
		if (state) {
			if (this.mVisualizer != null)
				this.mVisualizer.setEnabled(true);
			mFullListView.stopSpin();
			mFullListView.selectMusic( mPlayer.getCurrentMusicId());
			mFullViewController.showPlayingState();
			
		} else {
			if (this.mVisualizer != null)
				this.mVisualizer.setEnabled(false);
			mFullListView.stopSpin();
			mFullViewController.showStoppedState();
		}
	}

	/**
	 * With files to play, the four layers are shown and both overlays are removed. With none, the
	 * layers are hidden, the no-sdcard overlay is removed, and the add-music overlay is shown if
	 * it exists. A true refresh also rebuilds the playing list.
	 */
	public void meadiaLoadingState(boolean refresh) {
		if (mPlayer != null) {

				if (mPlayer.getFilesForPlay(false).size() > 0) {
					mControlPanel.setVisible(true);
					mDiskView.setVisible(true);
					mMusicNameView.setVisible(true);
					mMusicArtistView.setVisible(true);

					if (mFullFirstAddMusicView != null) {
						mFullFirstAddMusicView.setVisibility(GLView.GONE);
						mFullFirstAddMusicView.cleanup();
						removeView(mFullFirstAddMusicView);
						mFullFirstAddMusicView = null;
					}

					if (mFullNoSdcardLayoutView != null) {
						mFullNoSdcardLayoutView.setVisibility(GLView.GONE);
						mFullNoSdcardLayoutView.cleanup();
						removeView(mFullNoSdcardLayoutView);
						mFullNoSdcardLayoutView = null;
					}

				} else {

					mControlPanel.setVisible(false);
					mDiskView.setVisible(false);
					mMusicNameView.setVisible(false);
					mMusicArtistView.setVisible(false);

					if (this.mFullNoSdcardLayoutView != null) {
						this.mFullNoSdcardLayoutView.setVisibility(GLView.GONE);
						mFullNoSdcardLayoutView.cleanup();
						removeView(mFullNoSdcardLayoutView);
						mFullNoSdcardLayoutView = null;
					}

					if (this.mFullFirstAddMusicView != null) {
						this.mFullFirstAddMusicView
								.setVisibility(GLView.VISIBLE);
					}
				}

			if (refresh) {
				refreshPlayingList();
			}
		}
	}

	public void refreshPlayingList() {
		buildUpPlayingEnviornment(true);
	}

	public void isRefreshing() {
	}

	public void isRefreshOver() {
	}

	public void isZeroMusic() {
	}

	/**
	 * Called once the player is bound. If no playing list can be built, the layers are hidden and
	 * the add-music overlay is created once, with a welcome image that matches the orientation. If
	 * storage is not mounted, the no-sdcard view takes over.
	 */
	public void isPlayBindFinish() {

		if (!buildUpPlayingEnviornment(true)) {
			mFullListView.setVisible(true);
			mFullListView.resetList();
			mDiskView.setVisible(false);
			mControlPanel.setVisible(false);
			mMusicNameView.setVisible(false);
			mMusicArtistView.setVisible(false);

			if (mFullFirstAddMusicView == null) {
				FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(
						-1, -1);
				localLayoutParams.gravity = 17;
				mFullFirstAddMusicView = new FullFirstAddMusicLayoutView(
						mContext);
				addView(mFullFirstAddMusicView, localLayoutParams);
				
				mFirstAddMusicWelcomeView = ((GLImageView) findViewById(R.id.full_first_add_music_welcome));
				
				if (mIsOrientation_portrait) {
					mFirstAddMusicWelcomeView.setImageResource(R.drawable.fullwidget_first_add_music_welcome);
				}else
				{
					mFirstAddMusicWelcomeView.setImageResource(R.drawable.fullwidget_first_add_music_welcome_land);
				}
				
				
				mFirstAddMusicButton = ((GLImageView) findViewById(R.id.full_first_add_music_button));
				// The overlay button gets its own AddMusicClickListener, not this view.
				this.mFirstAddMusicButton.setOnClickListener(new AddMusicClickListener(this));
			}
			if (!existSDCard()) {
				this.isExternalStorageOut();
			}

		}
	}

	/**
	 * Shows the no-sdcard tip, hides the layers and the add-music overlay, and adds the no-sdcard
	 * overlay once; repeated calls reuse it.
	 */
	public void isExternalStorageOut() {

		showTip(mContext, R.string.no_sdcard);

		mFullListView.setVisible(true);
		mFullListView.resetList();
		mDiskView.setVisible(false);
		mControlPanel.setVisible(false);
		mMusicNameView.setVisible(false);
		mMusicArtistView.setVisible(false);

		if (mFullFirstAddMusicView != null) {
			mFullFirstAddMusicView.setVisibility(GLView.GONE);
		}

		if (mFullNoSdcardLayoutView == null) {
			FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(
					-1, -1);
			localLayoutParams.gravity = 17;
			mFullNoSdcardLayoutView = new FullNoSdcardLayoutView(mContext);
			addView(mFullNoSdcardLayoutView, localLayoutParams);
		}
		
	
	}

	/**
	 * Storage is back, so the visibility is re-evaluated and the playing list rebuilt.
	 */
	public void isExternalStorageCome() {
		meadiaLoadingState(true);
	}

	public void isServiceDeath(String paramString) {
	}

	/**
	 * The settings button opens the main player. The add-music id is refused with a tip while the
	 * player is still initializing, and otherwise opens ScanActivity.
	 */
	public void onClick(GLView paramView) {
		int i = paramView.getId();

		switch (i) {
		case R.id.full_setting:
			startMainPlayer();
			break;
		case R.id.first_add_music_button:
			if (mPlayer.isInitializing()) {
				showTip(mContext, R.string.sd_init);
				return;
			}
			Intent localIntent = new Intent(mContext, ScanActivity.class);
			localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			mContext.startActivity(localIntent);
			break;
		default:
			break;
		}
	}

	/**
	 * Falls back to list 1. The service data is reset before the lists refresh, and the list
	 * update is bracketed by beginUpdate and endUpdate. Afterwards the first of the player's files
	 * is selected.
	 */
	public void onListDeleted() {
		if (mPlayer != null) {
			mFullListView.beginUpdate();

			PlayListInfo info = mPlayer.getListInfo(1,false);
			changeMusicPlayBackServiceData();
			mPlayer.refreshLists();
			mFullListView.setPlayList(info,mPlayer.getFilesForPlay(false));

		
			mFullListView.endUpdate();
			// Selects the first file of all files, when the player has any.
			ArrayList<AudioFile> allFiles = mPlayer.getAllFiles(false);
			if (allFiles != null && allFiles.size() > 0) {
				mFullListView.selectMusicById( allFiles.get(0).dbId);
			}
			
		}

	}

	/**
	 * Re-reads the current list using the same id rule as onMusicChooesed. The first flag forces
	 * the first song to be selected; the second deletes the list and delegates to onListDeleted. A
	 * current list with no files forces the first flag.
	 */
	public void onListMusicNumChanged(long paramLong, boolean paramBoolean1,
			boolean paramBoolean2) {
		if (mPlayer != null) {

			PlayListInfo localPlayListInfo = null;
			long mPlayListId = mPlayer.getCurrentListId();
			switch (mPlayListId <= 5 ? 0 : getPlayListType()) {
			case 0:
				localPlayListInfo = mPlayer.getListInfo(mPlayListId, false);
				break;
			case 1:
				localPlayListInfo = mPlayer
						.getListInfoByType1((int) mPlayListId);
				break;
			case 2:
				localPlayListInfo = mPlayer
						.getListInfoByType2((int) mPlayListId);
				break;
			}
			ArrayList<AudioFile> localArrayList = mPlayer.getFileList((mPlayListId));
			if (localPlayListInfo == null) {
				// With no list info, the file list is still shown, paired with a null info.
				mFullListView.setPlayList(localPlayListInfo, localArrayList);
			} else {

				if (localArrayList.size() == 0) {
					localPlayListInfo = mPlayer.getListInfos(false).get(0);
					paramBoolean1 = true;
				}
				if (paramBoolean2) {
					ArrayList<String> localArrayList2 = new ArrayList<String>();
					localArrayList2.add(mPlayListId + "");
					this.mPlayer.deleteLists(localArrayList2);
					this.onListDeleted();

				} else {
					if (paramBoolean1) {
						// Returns before beginUpdate when the list is empty.
						if (localArrayList.size() <= 0) {
							return;
						}
						mFullListView.beginUpdate();
						mFullListView.setPlayList(localPlayListInfo, localArrayList);
						mFullListView.endUpdate();
						// Scrolls to index 1 and selects the first song of the list.
						mFullListView.scrollToIndex(1);
						mFullListView.selectMusicById(localArrayList.get(0).dbId);
					} else {
						mFullListView.beginUpdate();
						mFullListView.setPlayList(localPlayListInfo, localArrayList);
						mFullListView.endUpdate();
						mFullListView.selectMusicById(mPlayer.getCurrentMusicId());
					}
					// While playing, the spin restarts at the list's current index so the disk
					// matches the new contents.
					if (mPlayer.isPlaying()) {
						mFullListView.stopSpin();
						mFullListView.spinTo(mFullListView.getCurrentIndex());
					}
				}

			}

		}
	}

	/**
	 * Called per frame. While the list is showing and animating, it draws the list's animation.
	 * Once the list stops showing, it fires the stored end callback a single time.
	 */
	public void fullScreenFloatAnimation(GlCanvas canvas) {
		FullDiskListView listview = this.mFullListView;
		if ((listview != null) && listview.isShowing)
		  {
		    if (this.mFullListView.animating)
		      this.mFullListView.drawAnimation(canvas);
		  }
		if ((this.mFullListView != null) && (!this.mFullListView.isShowing) && (this.mCallback != null)) {
			this.mCallback.onFullAnimationEnd();
		    this.mCallback = null;
		}
	}

	public void startFullScreenAnimation(int paramInt1, Bundle paramBundle) {
		if (this.mCallback != null) {
			this.mCallback.onFullAnimationStart();
		}

		// The list animation starts only for type 0 and only while the control panel is visible,
		// which is when music is shown.
		if ((mFullListView != null) && (paramInt1 == 0) && ((mControlPanel.isVisible()))) {
			this.mFullListView.startAnimation();
		}
	}
	
	
	public void startFullScreenAnimation(int paramInt, Bundle paramBundle,
			FullScreenNextWidgetCallback callback) {
		// The callback is stored before delegating, so the two-argument call can fire its start
		// notification.
		this.mCallback = callback;
		startFullScreenAnimation(paramInt, paramBundle);
	}

	public void switchToModel(int paramInt) {
	}

	/**
	 * Stops the list's animation if the list still exists.
	 */
	public void closeFullScreenAnimation(int paramInt) {
		if (this.mFullListView != null)
			this.mFullListView.stopAnimation();
	}

	public Object action(int paramInt1, int paramInt2, boolean paramBoolean,
			Object... paramArrayOfObject) {
		return null;
	}



	public GLView getKeepView() {
		return null;
	}

	/**
	 * Returns this package's versionCode, or 0 if the package name cannot be found.
	 */
	public static int getVersionCode(Context context) {
		String str = context.getPackageName();
		int i = 0;
		try {
			i = context.getPackageManager().getPackageInfo(str, 0).versionCode;
			return i;
		} catch (PackageManager.NameNotFoundException localNameNotFoundException) {
			localNameNotFoundException.printStackTrace();
		}

		return i;
	}



}
