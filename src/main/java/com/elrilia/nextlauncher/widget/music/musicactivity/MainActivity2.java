/*
 * Runs the full-screen OpenGL music player. onCreate registers broadcast receivers, reads the
 * widget launch extras and builds the GL view tree. It wires each control into one
 * PlaybackController and publishes the player, disk list, CD disk and shaft through the static
 * PlaybackState. Player callbacks drive the rest: once the player reports it is bound,
 * isPlayBindFinish lays the current playlist onto the disk list and plays either the widget zoom
 * animation or the bottom-bar entry animation. Key events switch between the disk view, the
 * playlist panel and the equalizer. onActivityResult applies what the list and music chooser
 * screens return, and onDestroy releases everything built in onCreate.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.a.CameraAnimation;
import com.elrilia.nextlauncher.widget.music.a.Interpolator;
import com.elrilia.nextlauncher.widget.music.a.LinearInterpolator;
import com.elrilia.nextlauncher.widget.music.a.PathAnimation;
import com.elrilia.nextlauncher.widget.music.c.DiskSizeUtil;
import com.elrilia.nextlauncher.widget.music.musicplayer.a.PlaybackController;
import com.elrilia.nextlauncher.widget.music.musicplayer.a.PlaybackState;
import com.elrilia.nextlauncher.widget.music.musicplayer.b.MusicPlayer2;
import com.elrilia.nextlauncher.widget.music.musicplayer.b.MusicPlayerListener;
import com.elrilia.nextlauncher.widget.music.musicplayer.disk.CDDisk;
import com.elrilia.nextlauncher.widget.music.musicplayer.disk.a.AlbumArtCache;
import com.elrilia.nextlauncher.widget.music.musicplayer.disklist.DiskListView;
import com.elrilia.nextlauncher.widget.music.musicplayer.disklist.DiskPositionView;
import com.elrilia.nextlauncher.widget.music.musicplayer.e.BackgroundRenderer;
import com.elrilia.nextlauncher.widget.music.musicplayer.f.PlaylistPanel;
import com.elrilia.nextlauncher.widget.music.musicplayer.forgetextview.ForgedTextView;
import com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion.GLMusicPlayListView;
import com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion.MusicListListener;
import com.elrilia.nextlauncher.widget.music.musicplayer.musicswitchmodeview.ModeSwitchView;
import com.elrilia.nextlauncher.widget.music.musicplayer.shaft.MyShaft;
import com.elrilia.nextlauncher.widget.music.musicwidget.equalizer.EqualizerContainer;
import com.elrilia.nextlauncher.widget.music.musicwidget.equalizer.EqualizerView;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;
import com.elrilia.nextlauncher.widget.music.seekbar.GLSeekBar;
import com.evrotia.gl.GLActivity;
import com.evrotia.gl.animation.AlphaAnimation;
import com.evrotia.gl.animation.AnimationSet;
import com.evrotia.gl.animation.Translate3DAnimation;
import com.evrotia.gl.util.Vector3;
import com.evrotia.gl.view.GLContentView;
import com.evrotia.gl.view.GLFrameLayout;
import com.evrotia.gl.view.GLLayoutInflater;
import com.evrotia.gl.view.GLView;
import com.evrotia.gl.widget.GLImageView;
import com.evrotia.gl.widget.GLTextViewWrapper;

import java.util.ArrayList;

/**
 * Receives MediaScanner callbacks for files missing from MediaStore, playback-state callbacks from
 * MusicPlayer2, and playlist callbacks from GLMusicPlayListView.
 */
public class MainActivity2 extends GLActivity implements
		MediaScannerConnection.MediaScannerConnectionClient,
		MusicPlayerListener, MusicListListener {

	/**
	 * Assigned in onCreate and returned by getInstance as a plain Context; nothing in this class
	 * resets it.
	 */
	private static MainActivity2 instance;

	/**
	 * Action that QuitInfoReceiver is registered for in registerQuitReceiver.
	 */
	public static final String UPDATE_QUIT_INFOMATION = "update_quit_infomation";
	public static final String IS_FROM_WIDGET = "quit_info_from_widget";
	/**
	 * Boolean launch extra read into isFromWidget; when true, RECT_INFO is also read.
	 */
	public static final String ENTER_FROM_WIDGET = "FromWidget";
	/**
	 * Boolean launch extra read into mFromFullWidget and copied into PlaybackState.fromFullWidget.
	 */
	public static final String ENTER_FROM_FULL_WIDGET = "FromFullWidget";
	public static final String WIDGET_W_H = "widget_w_h";
	public static final String RECT_INFO = "rectInfo";
	/**
	 * Action sent by sendWidgetLockBroadCast after every resetPlayback.
	 */
	public static final String MAIN_PLAYER_LOCKER = "action_main_player_locker";

	/**
	 * Index names for widgetRect: isPlayBindFinish averages indices 0 and 1 for the X centre and
	 * indices 2 and 3 for the Y centre.
	 */
	public static final int LEFT = 0;
	public static final int RIGHT = 1;
	public static final int TOP = 2;
	public static final int BOTTOM = 3;

	/**
	 * Null unless the launch came from a widget; isPlayBindFinish treats null as a normal launch.
	 */
	private int[] widgetRect;

	/**
	 * Matched in onActivityResult only when the result code is not 0.
	 */
	public static final int REQUEST_CODE_LIST_ADD_MUSIC = 1;
	public static final int REQUEST_CODE_CHOOSE_PLAY_MUSIC = 2;

	/* 是否从添加到桌面的widget 启动的播放器 */
	public boolean mFromFullWidget = false;

	/**
	 * When true, releasePlayer skips player.quit() but still calls release().
	 */
	public boolean mDontQuitFlag;

	private CDDisk cdDisk;
	GLFrameLayout welcomeView;
	GLView mainView;
	GLView rootView;
	GLFrameLayout bottomView;
	DiskListView diskList;

	/**
	 * Kept hidden until refreshDiskState or meadiaLoadingState finds at least one audio file.
	 */
	DiskPositionView diskPosition;

	/**
	 * Created lazily by the first showPlayList; onKeyDown reads its Boolean tag as a busy flag and
	 * ignores keys while it is true.
	 */
	GLMusicPlayListView playListView;
	private PlaylistPanel playlistPanel;
	EqualizerView equalizerView;
	private EqualizerContainer equalizerContainer;
	private FrameLayout topEqContainer;
	private GLImageView equalizerButton;

	/**
	 * Created in initViews, so initPlayer must run after initViews; onResume null-checks it.
	 */
	private PlaybackController controller;

	/**
	 * Null until initPlayer runs; set back to null by releasePlayer.
	 */
	MusicPlayer2 player;

	/**
	 * Root of the GL tree; initViews adds mainView to it and stores it again in rootView.
	 */
	private GLFrameLayout rootFrame;

	/* 是否点击Menu划出了播放列表 */
	private boolean isPlayListShowing;
	/**
	 * Makes sure the first GLMusicPlayListView ever created rebuilds its list exactly once.
	 */
	private boolean isPlayListCreated;

	/**
	 * While true, resetPlayback returns before touching the disk list or sending broadcasts.
	 */
	private boolean resetDisabled;

	/**
	 * Set by rebuildPlayback and cleared by the next buildUpPlayingEnviorament(true), which then
	 * skips controller.showAudio once.
	 */
	private boolean skipNextBuild;

	private GLContentView contentView;

	/**
	 * Holds "media_play_list_type", which selects playlist, artist or album lists, and
	 * "scan_ignore_60s_music".
	 */
	private SharedPreferences prefs;

	/**
	 * Built once in initViews and run as an animation on rootView by animateFromWidget.
	 */
	private BackgroundRenderer backgroundRenderer;
	private MyShaft shaft;
	/**
	 * When true, Back finishes the activity, and the next meadiaLoadingState runs isPlayBindFinish
	 * and clears the flag.
	 */
	private boolean isWelcomeShowing;

	/* 扫描本地音乐文件 */
	MediaScannerConnection mediaScanner;
	/**
	 * Set by onMediaScannerConnected; the scan itself runs on the thread started in playFile.
	 */
	boolean scannerConnected = false;

	// 来自widger标记,widger启动播放器时 true , 首次完成动画时置false
	boolean isFromWidget = false;

	/**
	 * When true, closing the playlist with Back runs one extra rebuildPlayback and clears the
	 * flag.
	 */
	boolean isFromWidgetAnimating = false;
	
	private BroadcastReceiver deleteDialogReceiver;
	private BroadcastReceiver volumeReceiver;
	private BroadcastReceiver mediaReceiver;
	private BroadcastReceiver quitInfoReceiver;

	private ViewGroup overlayView;
	private Toast toast;

	/**
	 * While true, dispatchTouchEvent drops every touch; resumeControls clears it.
	 */
	private boolean isDestroyed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eq_layout);
		// The same preferences are read later for the list mode and the 60-second filter.
		prefs = getSharedPreferences("desk", MODE_WORLD_READABLE | MODE_WORLD_WRITEABLE);
		// The receivers are registered before any view exists; onDestroy unregisters all four.
		registerMediaReceiver();
		registerDeleteDialogReceiver();
		registerVolumeReceiver();
		registerQuitReceiver();
		Intent intent = getIntent();
		isFromWidget = intent.getBooleanExtra(ENTER_FROM_WIDGET, false);

		if (isFromWidget) {
			// Read only on widget launches, so widgetRect stays null for launcher or full-widget
			// entries.
			widgetRect = intent.getIntArrayExtra(RECT_INFO);
		}
		mFromFullWidget = intent.getBooleanExtra(ENTER_FROM_FULL_WIDGET, false);
		// Stored statically so components that read PlaybackState can see how the player was
		// opened.
		PlaybackState.fromFullWidget = mFromFullWidget;
		instance = this;
		// initContentView must run first because it attaches the GL surface whose root is set on
		// the next lines.
		initContentView();
		initEqualizer();
		// rootFrame has to exist before initViews, which adds mainView to it.
		rootFrame = new GLFrameLayout(this);
		setContentGlView(rootFrame);
		// Widget launches create the player at once; initViews must still come first because
		// initPlayer hands the player to the controller that initViews creates.
		if (isFromWidget || mFromFullWidget) {
			// 需重新初始化player
			initViews();
			initPlayer();
		} else {
			initViews();
			// Normal launches send message 1 to the handler with a one-second delay instead of
			// creating the player here.
			handler.sendEmptyMessageDelayed(1, 1000);
		}
	}

	/**
	 * Asks the playback service to play the file at fPath. If the path is among the player's audio
	 * files, the service is started with that file's database id and list 1. If not, MediaStore is
	 * queried for the path: a hit is broadcast as "scan_file_over_action", and a miss starts a
	 * MediaScanner connection plus a ScanFileRunnable thread.
	 */
	private void playFile(String fPath) {
		// Starts the service first so the later intents reach a running service.
		if (!player.isServiceRunning("playname")) {
			Intent serviceIntent = new Intent();
			serviceIntent
					.setAction("com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
			startService(serviceIntent);
		}
		ArrayList<AudioFile> allAudios = player.getAllAudioFiles(false);
		AudioFile audio = null;
		// audio is set back to null on each mismatch, so after the loop it is non-null only if the
		// break was reached.
		for (int index = 0; index < allAudios.size(); index++) {
			audio = allAudios.get(index);
			if (audio.fullFilePath.equals(fPath)) {
				break;
			} else {
				audio = null;
			}
		}
		if (audio == null) {
			// 由于数据库里不存在此音乐文件，故暂时先查询一下
			Cursor cursor = null;
			Uri libUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
			String[] mCursorCols = new String[] { MediaStore.Audio.Media._ID,
					MediaStore.Audio.Media.DATA,
					MediaStore.Audio.Media.DISPLAY_NAME,
					MediaStore.Audio.Media.SIZE,
					MediaStore.Audio.Media.DATE_ADDED,
					MediaStore.Audio.Media.DATE_MODIFIED,
					MediaStore.Audio.Media.DURATION,
					MediaStore.Audio.Media.ARTIST,
					MediaStore.Audio.Media.ALBUM,
					MediaStore.Audio.Media.ALBUM_ID,
					MediaStore.Audio.Media.MIME_TYPE,
					MediaStore.Audio.Media.TITLE };
			// Defaults to true and is passed to AudioFile.getInfo with the cursor row.
			boolean hasIgnore60s = prefs.getBoolean("scan_ignore_60s_music", true);
			AudioFile info = null;
			try {
				cursor = getContentResolver().query(libUri, mCursorCols,
						MediaStore.Audio.Media.DATA + " = ?",
						new String[] { fPath }, null);
				// With no matching row the method returns without broadcasting or scanning; the
				// finally block still closes the cursor.
				if (cursor == null || !cursor.moveToFirst()) {
					return;
				}
				info = AudioFile.getInfo(cursor, hasIgnore60s);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
			}
			if (info != null) {
				Intent filterIntent = new Intent();
				filterIntent.setAction("scan_file_over_action");
				filterIntent.putExtra("not_found_data_insert_database",
						fPath);
				this.sendBroadcast(filterIntent);
			} else {
				// onScanCompleted later broadcasts the scanned path and disconnects this
				// connection.
				mediaScanner = new MediaScannerConnection(this, this);
				mediaScanner.connect();
				new Thread(new ScanFileRunnable(this, fPath)).start();
			}
		} else {
			Intent serviceIntent = new Intent();
			serviceIntent
					.setAction("com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
			serviceIntent.putExtra("musicplayservice_data_pos", audio.dbId);
			serviceIntent.putExtra("musicplayservice_list_id",
					1l);
			serviceIntent.putExtra("musicplayservice_play", true);
			serviceIntent.putExtra("resend_play_music_message", true);
			this.startService(serviceIntent);
		}
	}

	/**
	 * Both equalizer views start GONE; onKeyDown later checks the container's visibility to decide
	 * how Back and Menu behave.
	 */
	private void initEqualizer() {
		equalizerView = (EqualizerView) findViewById(R.id.equalizer_id);
		equalizerContainer = (EqualizerContainer) findViewById(R.id.eq_container);
		equalizerView.setVisibility(View.GONE);
		equalizerView.setContainer(equalizerContainer);
		equalizerContainer.setVisibility(View.GONE);
	}

	@Override
	protected void onPause() {
		// Has no null check, unlike onResume, so it relies on initViews having run in onCreate.
		controller.pause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (controller != null) {
			controller.resume();
		}
		super.onResume();
	}

	/**
	 * The receiver is always created here, so onDestroy unregisters it without a null check.
	 */
	private void registerQuitReceiver() {
		quitInfoReceiver = new QuitInfoReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(UPDATE_QUIT_INFOMATION);
		registerReceiver(quitInfoReceiver, filter);
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Also clears isDestroyed so touches are accepted again.
		resumeControls();
	}

	/**
	 * The GL content view is inserted at index 0 of the top_eq container so it lies beneath that
	 * container's other children, with the overlay view layered over it.
	 */
	private void initContentView() {
		contentView = new GLContentView(this, true);
		topEqContainer = (FrameLayout) findViewById(R.id.top_eq);
		topEqContainer.addView(contentView, 0, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		overlayView = (ViewGroup) findViewById(R.id.overlayed_view);
		contentView.setOverlayedView(overlayView);
		setSurfaceView(contentView, false);
	}

	@Override
	public void reCreateSurfaceView() {
		resetSurfaceView(false);
	}

	final void initPlayer() {
		// The player is also published through PlaybackState before the controller gets it.
		player = new MusicPlayer2(this, this, true);
		PlaybackState.player = player;
		controller.setPlayer(player);
	}

	/**
	 * The initial 148 is replaced in initViews by 148 dip converted to pixels.
	 */
	private int diskRadius = 148;
	private Handler handler = new MainHandler(this);
	/**
	 * Both stay 0 until isPlayBindFinish takes the midpoint of widgetRect; for a rect of {100,
	 * 300, 50, 250} that gives centerX 200 and centerY 150.
	 */
	int centerX, centerY;

	private void initViews() {
		// Builds the controller, inflates the main layout and hands every button, text view, seek
		// bar and the shaft to the controller and to PlaybackState, then sets up album art, the CD
		// image and the background renderer.
		controller = new PlaybackController(null, this);
		diskRadius = DiskSizeUtil.dipToPx(this, 148);
		mainView = GLLayoutInflater.from(this).inflate(
				R.layout.new_of_activity_main, null);
		welcomeView = (GLFrameLayout) mainView
				.findViewById(R.id.main_welcome);
		// Widget launches hide the welcome view at once because they open with the zoom animation.
		if (isFromWidget) {
			welcomeView.setVisibility(View.GONE);
		} else {
			welcomeView.setVisibility(View.VISIBLE);
		}
		diskList = (DiskListView) mainView
				.findViewById(R.id.disk_list);
		diskList.setDiskSize(diskRadius);
		diskList.initDisks();
		Interpolator interpolator = new LinearInterpolator();

		// The path segment ends at (0.1, 0, 0), which is where the camera segment starts, so the
		// two segments of the interpolator join without a jump.
		PathAnimation pathAni = new PathAnimation(new Vector3(0.0f, 0.0f,
				0.0f), new Vector3(0.1f, 0.0f, 0.0f));
		pathAni.setUpVector(new Vector3(0.0f, 1.0f, 0.0f));
		pathAni.setRightVector(new Vector3(1.0f, 0.0f, 0.0f));
		CameraAnimation camAni = new CameraAnimation(new Vector3(0.1f, 0.0f,
				0.0f), new Vector3(2.0f, 3.0f, -5.0f));
		camAni.setUpVector(new Vector3(0.0f, 1.0f, 0.0f));
		camAni.setRightVector(new Vector3(1.0f, 0.0f, 0.0f));
		camAni.setLookAt(new Vector3(1.0f, 1.0f, -2.0f));

		interpolator.addSegment(pathAni, 0.25f);
		interpolator.addSegment(camAni, 3.75f);

		interpolator.build();
		interpolator.setMode(2);
		diskList.setAnimationPath(-3.8f, 3.8f, interpolator);

		// The album mask uses the same 148 dip size as the disks.
		AlbumArtCache
				.setMask(BitmapFactory.decodeResource(getResources(),
						R.drawable.album_mask),
						DiskSizeUtil.dipToPx(this, 148));
		AlbumArtCache.setBackground(BitmapFactory.decodeResource(getResources(),
				R.drawable.album_background));

		bottomView = (GLFrameLayout) mainView
				.findViewById(R.id.main_layout_bottom_view);
		// Kept hidden until playEnterAnimation fades it in.
		bottomView.setVisible(false);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.cd);
		cdDisk = (CDDisk) mainView.findViewById(R.id.cd_disk_view);
		// Both faces of the CD use the same bitmap scaled to 270 dip square.
		int cdSize = DiskSizeUtil.dipToPx(this, 270);
		cdDisk.size = cdSize;
		cdDisk.getFrontLayer().setBitmap(bitmap, cdSize, cdSize, true);
		cdDisk.getBackLayer().setBitmap(bitmap, cdSize, cdSize, true);
		cdDisk.init();
		// PlaybackState and the controller look up the same view ids, so they share one disk list,
		// CD disk and shaft.
		PlaybackState.diskList = diskList;
		PlaybackState.cdDisk = (CDDisk) mainView
				.findViewById(R.id.cd_disk_view);
		PlaybackState.shaft = (MyShaft) mainView
				.findViewById(R.id.shaft);
		controller.cdDisk = cdDisk;
		controller.pauseButton = mainView.findViewById(R.id.pause);
		controller.playButton = mainView.findViewById(R.id.play);
		controller.preButton = mainView
				.findViewById(R.id.pre);
		controller.nextButton = mainView
				.findViewById(R.id.next);
		controller.shaft = (MyShaft) mainView
				.findViewById(R.id.shaft);
		controller.seekBar = (GLSeekBar) mainView
				.findViewById(R.id.seekbar);
		controller.modeSwitchView = (ModeSwitchView) mainView
				.findViewById(R.id.recycle_mode);
		controller.settingButton = mainView
				.findViewById(R.id.setting);
		controller.diskList = diskList;
		controller.titleView = (ForgedTextView) mainView
				.findViewById(R.id.music_title);
		controller.titleWrapper = (GLTextViewWrapper) mainView
				.findViewById(R.id.wrapper_music_title);
		controller.timeView = (ForgedTextView) mainView
				.findViewById(R.id.time_now);
		controller.timeWrapper = (GLTextViewWrapper) mainView
				.findViewById(R.id.wrapper_time_now);

		controller.addMusicButton = (GLImageView) mainView
				.findViewById(R.id.first_add_music_button);
		controller.addMusicButtonView = (GLFrameLayout) mainView
				.findViewById(R.id.first_add_music_button_view);
		// 隐藏首次进入播放器，点击加入按钮
		controller.addMusicButton.setVisibility(View.GONE);
		controller.addMusicButtonView.setVisibility(View.GONE);
		controller.addMusicButton.setOnClickListener(new AddMusicClickListener(this));

		diskPosition = (DiskPositionView) mainView
				.findViewById(R.id.main_view_disk_position);
		diskPosition.setVisible(false);
		diskPosition.requestLayout();
		diskList.setPositionView(diskPosition);
		shaft = controller.shaft;
		controller.settingButton.setOnClickListener(new SettingClickListener(this));
		// Called only after every controller field above has been assigned.
		controller.init();

		playlistPanel = new PlaylistPanel(this);
		rootFrame.addView(mainView);
		rootView = rootFrame;
		// Built once; centerX and centerY are still 0 here, and animateFromWidget later moves the
		// centre with setCenter.
		if (backgroundRenderer == null) {
			backgroundRenderer = new BackgroundRenderer(getResources(), centerX,
					centerY, R.drawable.fullscreen_musicplayer_background, 0.4f,
					DiskSizeUtil.dipToPx(getApplicationContext(), 800.0f));
			backgroundRenderer.init();
		}
		equalizerButton = (GLImageView) this
				.findGLViewById(R.id.equalizer_button);
		// The equalizer button is hidden on the device named by this Build.DEVICE value and on SDK
		// levels below 9, and is shown with a click listener only otherwise.
		if (android.os.Build.DEVICE.toString().trim().equals("aries")) {
			equalizerButton.setVisibility(View.GONE);
		} else {
			if (Build.VERSION.SDK_INT < 9) {
				equalizerButton.setVisibility(View.GONE);
			} else {
				equalizerButton.setVisibility(View.VISIBLE);
				equalizerButton.setOnClickListener(new EqualizerClickListener(this));
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent arg0) {
		if (isDestroyed) {
			return false;
		}
		// A Boolean tag on mainView works as a touch lock; a null tag counts as unlocked.
		Boolean locked = (Boolean) mainView.getTag();
		if (locked != null && locked) {
			return false;
		}
		return super.dispatchTouchEvent(arg0);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		diskList.releaseMemory();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean state = false;
		if (mFromFullWidget && keyCode == KeyEvent.KEYCODE_BACK) {
			sendBroadcast(new Intent("next_music_on_refresh_list"));
			// The refresh broadcast goes out at once and FullWidgetBackRunnable runs 500 ms later;
			// the key counts as handled.
			new Handler().postDelayed(new FullWidgetBackRunnable(this), 500);
			state = true;
		} else if (isWelcomeShowing && keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			state = true;
		} else if (diskList != null && player != null) {
			if (playListView != null && playListView.getTag() != null
					&& (Boolean) playListView.getTag()) {
				// 点击Menu过程中，不响应按键事件
			} else if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Back closes the innermost layer first: the equalizer dialog, then the equalizer,
				// then the disk view or the playlist.
				if (equalizerView.isDialogShowing()) {
					equalizerView.hideDialog();
					state = true;
				} else if (equalizerContainer.getVisibility() == View.VISIBLE) {
					equalizerView.hideEqualizer();
					state = true;
				} else if (!isPlayListShowing) {
					// While any disk animation runs, Back is ignored and state stays false.
					if (!diskList.isAnimating() && !PlaybackState.isAnimating()) {
						diskList.scrollToAudio(player.getCurrentAudioId());
						if (!diskList.isAudioShown(player.getCurrentAudioId())) {
							// If the current audio is not shown yet after scrolling, the reset is
							// left to DiskListBackRunnable 500 ms later; otherwise it resets now.
							diskList.postDelayed(new DiskListBackRunnable(this), 500);
						} else {
							resetPlayback();
						}
					}
				} else {
					// 返回键退出播放列表界面
					playListView.onBack();
					if (playListView.isListChanged()) {
						rebuildPlayback();
						playListView.setListChanged(false);
					}
					if(isFromWidgetAnimating){
						rebuildPlayback();
						isFromWidgetAnimating = false;
					}
				}
			} else if (keyCode == KeyEvent.KEYCODE_MENU) {
				// Menu is consumed without effect while the equalizer is open, opens the playlist
				// when it is hidden, and goes to the superclass when it is already shown.
				if (equalizerContainer.getVisibility() == View.VISIBLE) {
					return true;
				}
				if (!isPlayListShowing) {
					showPlayList();
				} else {
					state = super.onKeyDown(keyCode, event);
					return state;
				}
				state = true;
			} else {
				state = super.onKeyDown(keyCode, event);
			}
		}
		return state;
	}

	/**
	 * 显示播放列表(点击Menu)
	 */
	final void showPlayList() {
		// Ignored while the disk list, CD or playback is animating, except in full-widget mode.
		if ((PlaybackState.isAnimating() || diskList.isAnimating()
				|| cdDisk.isAnimating()) && !mFromFullWidget) {
			return;
		}
		if (playListView == null) {
			playListView = new GLMusicPlayListView(this);
			playListView.setPlayer(player);// 添加Music播放监听器
			playListView.setListListener(this);// 添加Music播放列表监听器
			// At most one rebuild happens on creation: the first branch needs isPlayListCreated to
			// be true and the second needs it to be false.
			if (player.needRebuildList() && isPlayListCreated) {
				// 播放列表需重新创建
				playListView.rebuildList();
				player.setNeedRebuildList(false);
			}
			if (!isPlayListCreated) {
				playListView.rebuildList();
				isPlayListCreated = true;
			}
			playListView.setOnListStateListener(new PlayListViewListener(this));

		}
		// The controller is paused while the panel covers the disks; switchToMainView resumes it.
		if (!isPlayListShowing) {
			// 显示音乐播放列表及添加音乐按钮

			playlistPanel.setViews(rootFrame, mainView, playListView);

			playlistPanel.setFromFullWidget(mFromFullWidget);
			isPlayListShowing = !isPlayListShowing;
			playlistPanel.show();
			controller.pause();
		}
	}

	public void switchToMainView() {
		// Does nothing in full-widget mode, so the playlist panel stays up there.
		if (isPlayListShowing && !mFromFullWidget) {
			playlistPanel.setViews(rootFrame, mainView, playListView);
			playlistPanel.setFromFullWidget(mFromFullWidget);
			isPlayListShowing = !isPlayListShowing;
			playlistPanel.hide();
			controller.resume();
		}
	}

	@Override
	protected void onDestroy() {
		// Views, renderer and receivers are released before releasePlayer, and super.onDestroy
		// runs last.
		if (welcomeView != null) {
			welcomeView.cleanup();
		}
		PlaybackState.clear();
		controller.destroy();
		if (playListView != null) {
			playListView.clear();
			playListView.cleanup();
			playListView = null;
		}
		if (backgroundRenderer != null) {
			backgroundRenderer.release();
			backgroundRenderer = null;
		}
		if (rootView != null) {
			rootView.cleanup();
			rootView = null;
		}
		if (deleteDialogReceiver != null) {
			this.unregisterReceiver(deleteDialogReceiver);
			deleteDialogReceiver = null;
		}
		if(volumeReceiver != null){
			this.unregisterReceiver(volumeReceiver);
			volumeReceiver = null;
		}
		if (diskPosition != null) {
			diskPosition.release();
			playListView = null;
		}
		if(mediaReceiver != null){
			unregisterReceiver(mediaReceiver);
			mediaReceiver = null;
		}
		AlbumArtCache.clear();
		// Unregistered without a check because onCreate always registers it.
		unregisterReceiver(quitInfoReceiver);
		releasePlayer();
		super.onDestroy();
	}

	private void releasePlayer() {
		// Setting player to null makes a second call do nothing.
		if (player != null) {
			if (!mDontQuitFlag) {
				player.quit();
			}
			player.release();
			player = null;
		}
	}

	final void resetPlayback() {
		if (resetDisabled) {
			return;
		}

		// Moves the disk list to the player's current audio before the panel plays the reset
		// animation, then broadcasts the refresh and lock actions.
		diskList.setCurrentAudio(player.getCurrentAudioId());
		playlistPanel.playResetAnimation(mainView, new ResetAnimationListener(this));

		Intent sendIntent = new Intent("next_music_on_refresh_list");
		sendBroadcast(sendIntent);
		sendWidgetLockBroadCast();
	}

	/**
	 * With current true, restores the saved list and shows the playing audio; any missing piece
	 * falls back to the false branch. The false branch loads list 1 with all audio files and shows
	 * the first one. Returns whether there is music to show. The false branch never recurses, so
	 * there is at most one level of recursion.
	 */
	public boolean buildUpPlayingEnviorament(boolean current) {
		if (current) {
			if (player == null) {
				return false;
			} else {
				player.setCurrentListId(player.getSavedListId());
				long currentList = player.getCurrentListId();
				// A list id of -1 means no saved list: the service data is reset and list 1 is
				// used.
				if (currentList == -1l) {
					changeMusicPlayBackServiceData();
					currentList = 1l;
				}

				PlayListInfo info = null;
				int mode = 0;

				// List ids up to 5 are always treated as playlists; above that the preference
				// chooses 0 playlist, 1 artist, 2 album. For example, list 7 with mode 2 calls
				// getAlbumListInfo(7), while any other mode value leaves info null.
				if (currentList <= 5l) {
					mode = 0;
				} else {
					mode = prefs.getInt("media_play_list_type", 0);
				}

				switch (mode) {
				case 0:
					info = player.getPlayListInfo(currentList, false);
					break;
				case 1:
					info = player.getArtistListInfo((int) currentList);
					break;
				case 2:
					info = player.getAlbumListInfo((int) currentList);
					break;
				default:
					break;
				}
				if (info == null || info.size == 0) {
					return buildUpPlayingEnviorament(false);
				}
				ArrayList<AudioFile> files = player
						.getAudioFiles(info.id);
				if (files.size() <= 0) {
					return buildUpPlayingEnviorament(false);
				}
				long cId = player.getCurrentAudioId();
				AudioFile audio = player.getAudioById(Long
						.valueOf(cId));
				// A current audio id the player no longer knows resets the service data before
				// falling back.
				if (audio == null) {
					player.resetServiceData();
					return buildUpPlayingEnviorament(false);
				}
				diskList.setPlayList(info, files);
				player.setPlayListInfo(info);
				AudioFile curTarget = null;
				diskList.selectAudio(cId, true);
				// If the current audio is not in this list, curTarget falls back to the first
				// file.
				for (AudioFile current_m : files) {
					if (current_m.dbId == cId) {
						curTarget = current_m;
					}
				}
				if (curTarget == null) {
					curTarget = files.get(0);
				}
				if (skipNextBuild) {
					skipNextBuild = false;
				} else {
					controller.showAudio(curTarget);
				}
				// A playing player sets the shaft to angle 3 and starts it; otherwise the CD is
				// refreshed and its rotation stopped.
				if (player.isPlaying()) {
					shaft.setAngle(3.0f);
					shaft.start();
					cdDisk.refresh();
				} else {
					cdDisk.refresh();
					cdDisk.stopRotation();
				}
				return true;
			}
		} else {
			if (player == null) {
				return false;
			}
			PlayListInfo info = player.getPlayListInfo(1l, false);
			ArrayList<AudioFile> musicList = player.getAllAudioFiles(false);
			// Fails when there are no audio files, so callers show the add-music button.
			if (musicList != null && musicList.size() > 0) {
				diskList.setPlayList(info, musicList);
				diskList.setCurrentAudio(musicList.get(0).dbId);
				controller.titleView.setText(((AudioFile) musicList.get(0)).displayName);
				return true;
			} else {
				return false;
			}
		}
	}

	public void changeMusicPlayBackServiceData() {
		player.resetServiceData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result is ignored entirely; otherwise the player is flagged to refresh first,
		// which assumes player exists.
		if (data != null) {
			player.setNeedRefresh(true);
			/* 添加音乐时没选中音乐就返回 */
			if (data.getBooleanExtra("key_nothing", false)) {
				playListView.clearSelection();
			}
			// 0 is the value of RESULT_CANCELED, the plain back return from the list screens.
			if (resultCode == 0) {
				// 点击返回按钮时
				if (data.getBooleanExtra("key_activity_destroy", false)) {
					// finish() does not return, so the refresh checks below still run.
					finish();
				}
				// 判断播放列表是否需要更新
				boolean needRefresh = data.getBooleanExtra(
						"key_is_current_musiclist_changed", false);

				long newListId = data.getLongExtra("key_new_list_id", 0l);
				// A list id of 0 means no list was named, so both the refresh flag and a non-zero
				// id are needed.
				if (needRefresh && newListId != 0) {
					boolean needUpdateDisk = data.getBooleanExtra(
							"key_is_current_music_deleted", false);
					boolean needRemoveList = data.getBooleanExtra(
							"key_delete_list", false);
					onListMusicNumChanged(newListId, needUpdateDisk,
							needRemoveList);
				}
				
				if (player.needRebuildList()
						&& playListView != null) {
					playListView.rebuildList();
					player.setNeedRebuildList(false);
				}
			} else {
				switch (requestCode) {
				case REQUEST_CODE_LIST_ADD_MUSIC:
					// Add List
					handleListSelection(data);
					break;
				case REQUEST_CODE_CHOOSE_PLAY_MUSIC:
					// Choose Music
					
					handleMusicChosen(data);
					
					// After the chosen music is applied, the list id and position are also
					// broadcast.
					Intent sendIntent = new Intent("next_music_on_music_choosed");
					sendIntent.putExtra("key_music_list_id", data.getLongExtra(
							"key_music_list_id", 0l));
					sendIntent.putExtra("key_music_position", data
							.getIntExtra("key_music_position", 0));
					sendBroadcast(sendIntent);
					break;
				}
			}
		}
	}

	private void handleMusicChosen(Intent data) {
		// Uses the same mode rule as buildUpPlayingEnviorament, but has no default case, so an
		// unknown mode leaves info null when it is passed to the disk list.
		long musicListId = data
				.getLongExtra("key_music_list_id", 0);
		int musicPos = data.getIntExtra("key_music_position", 0);
		int currentMode = prefs.getInt("media_play_list_type", 0);
		PlayListInfo info = null;

		if (musicListId <= 5) {
			currentMode = 0;
		}
		switch (currentMode) {
		case 0:
			info = player.getPlayListInfo(musicListId, false);
			break;
		case 1:
			info = player.getArtistListInfo((int) musicListId);
			break;
		case 2:
			info = player.getAlbumListInfo((int) musicListId);
			break;
		}
		ArrayList<AudioFile> musicList = player
				.getAudioFiles(musicListId);
		player.setCurrentListId(musicListId);
		diskList.setPlayList(info, musicList);
		// Outside full-widget mode the disk list plays the chosen position one second later
		// through PlayMusicRunnable; in full-widget mode it scrolls there at once.
		if (!mFromFullWidget) {
			diskList.postDelayed(new PlayMusicRunnable(this, musicPos),
					1000);
		} else {
			diskList.scrollToPosition(musicPos);
		}

		// In full-widget mode this call does nothing, so the playlist stays open.
		switchToMainView();
		diskList.setCurrentPosition(musicPos);

		playListView.updateCurrentMusic();
	}

	private void handleListSelection(Intent data) {
		// Finds the target playlist by the returned name and adds the selected ids to it, then
		// refreshes the playlist view.
		long[] musicListSelectedResults = data
				.getLongArrayExtra("key_music_selected_resulst");
		String musicListName = data.getStringExtra("key_music_list_name");
		PlayListInfo currentMusicPlayList2 = player
				.getPlayListByName(musicListName);
		player.addMusicToList(currentMusicPlayList2.id,
				musicListSelectedResults);

		playListView.refresh();
	}

	@Override
	public void isChangeMeadiaData(long nextMusic) {
		// Scrolls the disks to the next audio and refreshes an open playlist only in mode 0, the
		// plain playlist mode.
		if (diskList != null) {
			diskList.scrollToAudio(nextMusic);
			if (isPlayListShowing) {
				int currentMode = prefs.getInt("media_play_list_type", 0);
				if (currentMode == 0) {
					playListView.refresh();
				}
			}
			diskPosition.setVisibility(View.VISIBLE);
			resumeControls();
		}
	}

	/**
	 * Has no body, so cover images sent by the player are not drawn by this activity.
	 */
	@Override
	public void updataAlbumCoverImg(Drawable drawable) {

	}

	@Override
	public void updataMeadiaName(String mediaName) {

	}

	@Override
	public void isResetProcessBar(boolean isResetProcessBar) {

	}

	@Override
	public void updataMeaidPlayingState(boolean state) {
		controller.updatePlayState();
	}

	// 状态时缓冲
	@Override
	public void meadiaLoadingState(boolean state) {
		// Any audio at all reveals the position view and hides the add buttons.
		if (player != null) {
			if (player.getAllAudioFiles(false).size() > 0) {
				diskPosition.setVisible(true);
				controller.addMusicButtonView.setVisibility(View.GONE);
				controller.addMusicButton.setVisibility(View.GONE);
			}
			// The first loading callback while the welcome screen is up triggers isPlayBindFinish.
			if (isWelcomeShowing) {
				rootFrame.setVisible(true);
				rootFrame
						.setBackgroundResource(R.drawable.fullscreen_musicplayer_background);
				isPlayBindFinish();
				isWelcomeShowing = false;
			}
			// A true state also leaves multi-select in the playlist and rebuilds the disk view.
			if (state) {
				if (playListView != null) {
					playListView.clearSelection();// 清除多选次数
					playListView.exitMultiSelect();// 退出多选模式
					refreshDiskState();
				}
				rebuildPlayback();
			}
		}
	}

	private void rebuildPlayback() {
		// This rebuild refreshes the disk list, playlist info and rotation without calling
		// controller.showAudio.
		skipNextBuild = true;
		buildUpPlayingEnviorament(true);
	}

	@Override
	public void isPlayBindFinish() {
		equalizerView.setPlayer(player);
		// The disk list is hidden first; each branch below decides when it appears.
		boolean hasMusic = buildUpPlayingEnviorament(true);
		diskList.setVisible(false);
		if (hasMusic) {
			if (mFromFullWidget) {
				showPlayList();
			}
			controller.addMusicButtonView.setVisibility(View.GONE);
			controller.addMusicButton.setVisibility(View.GONE);
			// A widget flag without a rect falls back to the normal entry instead of reading a
			// null array.
			if (widgetRect == null) {
				isFromWidget = false;
			}
			// On widget launches the disk list stays hidden here and animateFromWidget starts from
			// the widget's centre.
			if (isFromWidget) {
				centerX = (widgetRect[0] + widgetRect[1]) >> 1;
				centerY = (widgetRect[2] + widgetRect[3]) >> 1;
				diskList.setAnimationCenter(centerX, centerY);
				animateFromWidget();
			} else {
				welcomeView.setVisible(false);
				rootView
						.setBackgroundResource(R.drawable.fullscreen_musicplayer_background);
				diskList.setVisible(true);
				playEnterAnimation();
				diskList.playShowAnimation();
				refreshDiskState();
			}
		} else {
			// With no music, the add-music button is shown and the position view hidden.
			welcomeView.setVisibility(View.GONE);
			rootView
					.setBackgroundResource(R.drawable.fullscreen_musicplayer_background);
			diskList.setVisible(true);
			playEnterAnimation();
			diskList.playShowAnimation();
			diskPosition.setVisible(false);
			controller.addMusicButtonView.setVisibility(View.VISIBLE);
			controller.addMusicButton.setVisibility(View.VISIBLE);
		}
		resumeControls();
	}
	
	public void onListDeleted() {
		if (player != null) {
			// beginUpdate and endUpdate bracket the list swap. The player is stopped, the service
			// data reset, and the disks fall back to list 1 with all files.
			diskList.beginUpdate();

			PlayListInfo info = player.getPlayListInfo(1l, false);

			changeMusicPlayBackServiceData();
			player.stop();

			diskList.setPlayList(info, player.getAllAudioFiles(false));
			diskList.endUpdate();
			if (player.getCurrentAudioList(false).size() > 0) {
				diskList.setCurrentAudio(((AudioFile) player
						.getCurrentAudioList(false).get(0)).dbId);
			}
		}
	}

	/**
	 * Re-reads the current list after its contents change. A null info clears the disks and
	 * returns. An empty list switches info to the first playlist and forces a disk update, but
	 * that update acts only when musicList is non-empty. needRemoveList wins over needUpdateDisk;
	 * neither keeps the player's current audio.
	 */
	public void onListMusicNumChanged(long changeListId,
			boolean needUpdateDisk, boolean needRemoveList) {
		if (player != null) {
			long currentMusicListId = player.getCurrentMusicListId();
			int currentPlayMode = prefs.getInt("media_play_list_type", 0);
			PlayListInfo info = null;
			if (currentMusicListId <= 5l) {
				currentPlayMode = 0;
			}
			switch (currentPlayMode) {
			case 0:
				info = player.getPlayListInfo(currentMusicListId,
						false);
				break;
			case 1:
				info = player.getArtistListInfo((int) currentMusicListId);
				break;
			case 2:
				info = player.getAlbumListInfo((int) currentMusicListId);
				break;
			}
			ArrayList<AudioFile> musicList = player
					.getAudioFiles(currentMusicListId);

			if (info == null) {
				// 删除后，无列表
				diskList.setPlayList(info, musicList);
				return;
			} else {
				if (musicList.size() == 0) {
					// 有列表无歌曲
					info = (PlayListInfo) player.getPlayLists(false).get(0);
					needUpdateDisk = true;
				}
			}

			if (needRemoveList) {
				// 先将selected置0，再删除列表
				ArrayList<String> currentListIds = new ArrayList<String>();
				currentListIds.add(currentMusicListId + "");
				// The list's selection is reset by its id in string form before onListDeleted
				// reloads list 1.
				player.resetListSelection(currentListIds);
				onListDeleted();
			} else if (needUpdateDisk) {
				if (musicList.size() > 0) {
					diskList.beginUpdate();
					diskList.setPlayList(info, musicList);
					diskList.endUpdate();
					// After a forced update, position 1 is set and the first audio of the list
					// becomes current.
					diskList.setCurrentPosition(1);
					diskList.setCurrentAudio(musicList.get(0).dbId);
				}
			} else {
				diskList.beginUpdate();
				diskList.setPlayList(info, musicList);
				diskList.endUpdate();
				diskList.setCurrentAudio(player.getCurrentAudioId());
			}
		}
	}

	public static Context getInstance() {
		return instance;
	}

	@Override
	public void isExternalStorageOut() {
		showToast(this, R.string.no_sdcard);
		// Shows the no-card toast, then sends message 2 to the handler 100 ms later.
		handler.sendEmptyMessageDelayed(2, 100);
	}

	private void resumeControls() {
		// Shared by onStart, isChangeMeadiaData and isPlayBindFinish, and the only place that
		// clears isDestroyed.
		controller.resume();
		isDestroyed = false;
	}

	@Override
	public void isExternalStorageCome() {
	}

	@Override
	public void isRefreshing() {
	}

	/**
	 * 音乐数量为零时回调此方法
	 */
	@Override
	public void isZeroMusic() {
		// Clears multi-select, stops playback and resets the shaft, CD, disks, seek bar and
		// position view to their empty state.
		if (playListView != null) {
			playListView.exitMultiSelect();
			playListView.clearSelection();
		}
		if (player.isPlaying()) {
			player.stop();
		}
		shaft.setAngle(0);
		cdDisk.reset();
		diskList.clearDisks();
		controller.seekBar.reset();
		diskPosition.setVisible(false);
	}

	@Override
	public void isRefreshOver() {

	}

	final void animateFromWidget() {
		// Retries every 100 ms until rootView has been laid out and PlaybackState reports ready,
		// then hides the welcome view and runs the background renderer as an animation centred on
		// the widget.
		if (rootView == null) {
			finish();
			return;
		}
		if (!(rootView.getWidth() != 0 && PlaybackState.isReady())) {
			rootView.postDelayed(new WidgetAnimationRunnable(this), 100);
			return;
		}
		welcomeView.post(new WelcomeHideRunnable(this));
		backgroundRenderer.setCenter(centerX, centerY);
		diskList.setAnimationCenter(centerX, centerY);
		backgroundRenderer.prepare(new WidgetAnimationListener(this), rootView);
		rootView.startAnimation(backgroundRenderer);
	}

	final void refreshDiskState() {
		// Shows the position view only when the player has at least one audio file.
		diskPosition.requestLayout();
		if (player != null && player.getAllAudioFiles(false).size() > 0) {
			diskPosition.setVisible(true);
		} else {
			diskPosition.setVisible(false);
		}
	}

	final void playEnterAnimation() {
		// A zero width means layout has not run, so it retries every 100 ms; the animation needs
		// bottomView's real height.
		if (mainView.getWidth() == 0) {
			mainView.postDelayed(new EnterAnimationRunnable(this), 100);
		} else {
			mainView.requestLayout();
			bottomView.setVisible(true);
			AnimationSet set = new AnimationSet(true);
			set.setDuration(250);
			AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
			alphaAnimation.setDuration(250);
			// Offsets come from the bar height: for a 200 px bar the second pair is -200 and 20,
			// and alpha goes from 0 to 1 over 250 ms.
			Translate3DAnimation animation = new Translate3DAnimation(0, 0,
					-bottomView.getHeight(), bottomView.getHeight() * 0.1f, 0, 0);
			animation.setDuration(250);
			set.addAnimation(alphaAnimation);
			set.addAnimation(animation);
			set.setAnimationListener(new EnterAnimationListener(this));
			bottomView.startAnimation(set);
		}
	}

	public void sendWidgetLockBroadCast() {
		Intent intent = new Intent(MAIN_PLAYER_LOCKER);
		sendBroadcast(intent);
	}

	@Override
	public void isServiceDeath(String death) {
		finish();
	}

	private void registerDeleteDialogReceiver() {
		// Reuses an existing receiver object if one is already set.
		if (deleteDialogReceiver == null) {
			deleteDialogReceiver = new DeleteDialogReceiver(this);
		}
		IntentFilter filter = new IntentFilter("delet_dialog_action");
		registerReceiver(deleteDialogReceiver, filter);
	}
	
	private void registerVolumeReceiver(){
		volumeReceiver = new VolumeChangedReceiver(this);
		IntentFilter filter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
		registerReceiver(volumeReceiver, filter);
	}

	final void showToast(Context context, int resId) {
		// One Toast is reused, so repeated calls replace its text instead of queueing new toasts.
		if (toast == null) {
			toast = Toast.makeText(context, resId, 300);
			toast.show();
		} else {
			toast.setText(resId);
			toast.setDuration(300);
			toast.show();
		}
	}

	@Override
	public void onMediaScannerConnected() {
		// Only records the connection; the path is scanned on the ScanFileRunnable thread.
		scannerConnected = true;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		Intent intent = new Intent();
		intent.setAction("scan_file_over_action");
		intent.putExtra("not_found_data_insert_database", path);
		sendBroadcast(intent);
		mediaScanner.disconnect();
	}

	private void registerMediaReceiver(){
		mediaReceiver = new MediaMountReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_EJECT);
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		filter.addAction(Intent.ACTION_MEDIA_REMOVED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		// Media mount intents carry file: URIs, so without this scheme the filter would match none
		// of them.
		filter.addDataScheme("file");
		registerReceiver(mediaReceiver, filter);
	}
	
}
