/*
 * Runs the full-screen music player screen on a GL view tree and keeps it in step with a separate
 * playback service. onCreate registers the broadcast receivers, builds the equalizer and GL
 * surface, and inflates the player layout into mActivityRoot. It then either waits for the welcome
 * button or posts MSG_INIT so the controller can be bound. When the controller reports a finished
 * bind (isPlayBindFinish), restorePlayState loads the current play list into the disk list and
 * sets the disk spinning, and animateIn or the reveal animation shows the screen. State is shared
 * with other components through PlayerHub's static fields. A Boolean tag of true on mRoot or
 * mPlayList blocks input while transitions run.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.path.IPathManeger;
import com.elrilia.nextlauncher.widget.music.path.PathManegerV1;
import com.elrilia.nextlauncher.widget.music.path.BezierPath;
import com.elrilia.nextlauncher.widget.music.path.SmoothLinePath;
import com.elrilia.nextlauncher.widget.music.musicplayer.control.MusicPlayerView;
import com.elrilia.nextlauncher.widget.music.musicplayer.control.PlayerHub;
import com.elrilia.nextlauncher.widget.music.musicplayer.controller.MusicPlayerController;
import com.elrilia.nextlauncher.widget.music.musicplayer.controller.PlayerCallback;
import com.elrilia.nextlauncher.widget.music.musicplayer.disk.CDDisk;
import com.elrilia.nextlauncher.widget.music.musicplayer.disk.animation.DiskRenderer;
import com.elrilia.nextlauncher.widget.music.musicplayer.disklist.DiskListView;
import com.elrilia.nextlauncher.widget.music.musicplayer.disklist.DiskPositionView;
import com.elrilia.nextlauncher.widget.music.musicplayer.effect.RevealAnimation;
import com.elrilia.nextlauncher.widget.music.musicplayer.transition.PlayListTransition;
import com.elrilia.nextlauncher.widget.music.musicplayer.forgetextview.ForgedTextView;
import com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion.GLMusicPlayListView;
import com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion.ListDeletionListener;
import com.elrilia.nextlauncher.widget.music.musicplayer.musicswitchmodeview.ModeSwitchView;
import com.elrilia.nextlauncher.widget.music.musicplayer.shaft.MyShaft;
import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicPreferences;
import com.elrilia.nextlauncher.widget.music.musicwidget.equalizer.EqualizerContainer;
import com.elrilia.nextlauncher.widget.music.musicwidget.equalizer.EqualizerView;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.FileInfo;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;
import com.elrilia.nextlauncher.widget.music.seekbar.GLSeekBar;
import com.elrilia.nextlauncher.widget.music.util.DisplayUtils;
import com.evrotia.gl.GLActivity;
import com.evrotia.gl.animation.Animation;
import com.evrotia.gl.animation.AnimationSet;
import com.evrotia.gl.animation.Translate3DAnimation;
import com.evrotia.gl.util.Vector3f;
import com.evrotia.gl.view.GLContentView;
import com.evrotia.gl.view.GLFrameLayout;
import com.evrotia.gl.view.GLLinearLayout;
import com.evrotia.gl.view.GLView;
import com.evrotia.gl.widget.GLImageView;
import com.evrotia.gl.widget.GLTextViewWrapper;

import java.util.ArrayList;

/**
 * 
 * 播放主界面
 * 
 */
public class MainActivity extends GLActivity implements MediaScannerConnection.MediaScannerConnectionClient,
		PlayerCallback, ListDeletionListener {

	/**
	 * Set when a back press starts the exit sequence; while true, further back presses return
	 * false at once, and onStart clears it.
	 */
	private boolean					exitPending;

	/**
	 * Created only by initMusicManager, so it stays null until the delayed init or the widget path
	 * runs; most callbacks check it for null first.
	 */
	MusicPlayerController			musicManager;

	EqualizerView					mEqualizerView;

	private EqualizerContainer		mEqualizerContainer;

	private GLContentView			mContentView;

	private FrameLayout				mTopContainer;

	GLFrameLayout					mWelcomeLayout;

	private GLTextViewWrapper		mWelcomeDownButton;

	MusicPlayerView					mPlayerView;

	GLMusicPlayListView				mPlayList;

	private CDDisk					mCDDisk;

	DiskListView					mDiskList;

	DiskPositionView				mDiskPosition;

	GLView							mRoot;

	private ViewGroup				mOverlayedComponents;

	private GLImageView				mEqButton;

	/**
	 * When true, releaseMusicManager skips unbinding from the playback service but still releases
	 * the controller.
	 */
	public boolean					mDontQuitFlag	= false;
	
	private Toast mToast;

	/**
	 * layout方向常量 左边
	 */
	public static final int			LEFT			= 0;

	/**
	 * layout方向常量 右边
	 */
	public static final int			RIGHT			= 1;

	/**
	 * layout方向常量 上面
	 */
	public static final int			TOP				= 2;

	/**
	 * layout方向常量 下面
	 */
	public static final int			BOTTOM			= 3;

	/**
	 * 主播放器锁定广播的ACTION
	 */
	public static final String		MAIN_PLAYER_LOCKER	= "action_main_player_locker";

	/**
	 * 添加歌曲的请求Code
	 */
	public static final int			REQUEST_CODE_LIST_ADD_MUSIC		= 1;

	/**
	 * 从播放列表中选择歌曲的请求Code
	 */
	public static final int			REQUEST_CODE_CHOOSE_PLAY_MUSIC	= 2;

	/**
	 * 从widget获得的INTENT带的BOOLEAN KEY
	 */
	public static final String		ENTER_FROM_WIDGET	= "FromWidget";

	/**
	 * Starts at 148 but initViews replaces it with 148 dp converted to pixels before passing it to
	 * the disk list.
	 */
	private int						albumSize			= 148;

	/**
	 * Consumed on the next back press while the play list is shown: it triggers
	 * reloadWithoutAutoPlay and is then cleared.
	 */
	boolean							mPendingRefresh;

	boolean							shouldResume;

	/**
	 * While true, dispatchTouchEvent drops every touch; resumeController and onStop clear it.
	 */
	private boolean					mTouchBlocked;

	public static final String		WIDGET_W_H			= "widget_w_h";

	GLFrameLayout					mBottomView;

	/**
	 * After initViews this is mActivityRoot; enterPlayer and animateInFromWidget finish the
	 * activity if it is null.
	 */
	GLView mCurrentView;

	boolean							mFromWidget;

	/**
	 * Read from the RECT_INFO extra only when started from the widget; isPlayBindFinish averages
	 * indexes 0 and 1 for X and indexes 2 and 3 for Y.
	 */
	private int[]					mWidgetRect;

	private MyShaft					mShaft;

	/**
	 * 从widget获得的区域信息KEY
	 */
	public static final String		RECT_INFO			= "rectInfo";

	private static MainActivity		instance;

	/**
	 * Set in onStop; onStart rebuilds the screen only when it is set, and lockAndHide does nothing
	 * while it is set.
	 */
	private boolean					mStopped;

	/**
	 * While true, back finishes the activity directly and onStart skips its rebuild;
	 * meadiaLoadingState shows the root, runs isPlayBindFinish and then clears it.
	 */
	private boolean					mWelcomeActive;

	private BroadcastReceiver		mVolumechangeReceiver;

	public static final String		IS_FROM_WIDGET		= "quit_info_from_widget";

	public static final String		UPDATE_QUIT_INFOMATION	= "update_quit_infomation";

	private GLFrameLayout			mActivityRoot;

	/**
	 * Tracks whether the play list overlay is open; showPlayList and hidePlayList flip it, and it
	 * decides whether back exits or closes the list.
	 */
	private boolean					mPlaylistShown;

	boolean							mInitingDatas;

	private PlayListTransition		mPlayListTransition;

	/**
	 * One-shot flag: when set, the next restorePlayState skips setSongInfo and clears it.
	 */
	private boolean					mSkipNextAutoPlay;

	private BroadcastReceiver		mUpdateQuitInfoReceiver;

	/**
	 * Reveal and focus centre; it stays 0 unless isPlayBindFinish computes it from the widget
	 * rectangle.
	 */
	int								mCenterX;

	int								mCenterY;

	RevealAnimation					mRevealAnimation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eq_layout);
		// 注册监听媒体事件
		registerMediaReceiver();
		// The refresh_music_type flag is false on a first launch; in that case the welcome
		// download layout stays visible and init waits for its button.
		SharedPreferences prefs = getSharedPreferences("desk",
				Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE);
		boolean changeMusic = prefs.getBoolean("refresh_music_type", false);
		registerUpdateReceiver();
		Intent intent = getIntent();
		mFromWidget = intent.getBooleanExtra(ENTER_FROM_WIDGET, false);
		if (mFromWidget) {
			mWidgetRect = intent.getIntArrayExtra(RECT_INFO);
		}
		registerDialogReceiver();
		registerVolumeReceiver();
		// Published before any views are built, so getInstance can return this activity while they
		// are being created.
		instance = this;
		initSurfaceView();
		initEqualizer();
		// mActivityRoot must exist before initViews runs, because initViews adds mRoot to it and
		// stores it as mCurrentView.
		mActivityRoot = new GLFrameLayout(this);
		setContentGlView(mActivityRoot);
		// 从widget进入
		if (mFromWidget) {
			// The widget path hides the download layout and the control layout and creates the
			// controller at once, with no MSG_INIT delay.
			initViews();
			mWelcomeDownLayout.setVisibility(View.GONE);
			mPlayerView.controlLayout.setVisibility(View.GONE);
			initMusicManager();
		} else {
			// 初始化view
			initViews();
			// Three cases. A premium player hides the download layout and inits after 1 s. A
			// non-premium first run saves the flag, so the next launch skips this step, and waits
			// for the button. A non-premium later run also inits after 1 s.
			if (mPlayerView.isPremium() || changeMusic) {
				mWelcomeDownLayout.setVisibility(View.GONE);
			}
			if (mPlayerView.isPremium()) {
				mHandler.sendEmptyMessageDelayed(MSG_INIT, 1000);
			} else {
				if (!changeMusic) {
					MusicPreferences.getInstance(this).setRefreshMusicType(true);
					mWelcomeDownButton.setOnClickListener(new StartOnceListener(this));
				} else {
					mHandler.sendEmptyMessageDelayed(MSG_INIT, 1000);
				}
			}
		}
	}

	/**
	 * 进入播放器
	 */
	final void enterPlayer() {
		// Retries every 100 ms until mCurrentView has a non-zero width and PlayerHub holds a disk
		// instance. It then shows the disk list, slides the panel in and focuses the list at its
		// bottom centre.
		if (mCurrentView == null) {
			MainActivity.this.finish();
			return;
		}
		if (mCurrentView.getWidth() != 0 && PlayerHub.hasDiskInstance()) {
			mDiskList.resetState();
			mDiskList.setVisible(true);
			mCurrentView.setBackgroundResource(R.drawable.fullscreen_musicplayer_background);
			animateIn();
			refreshDiskPosition();
			mDiskList.setFocus(mDiskList.getWidth() / 2, mDiskList.getHeight());
		} else {
			mCurrentView.postDelayed(new UpdateRunnable(this), 100);
		}
	}

	/**
	 * 从widget跳至播放器
	 */
	final void animateInFromWidget() {
		if (mCurrentView == null) {
			MainActivity.this.finish();
			return;
		}
		// Same readiness check as enterPlayer; once ready, the player is reset on mWelcomeLayout's
		// queue and a reveal grows from mCenterX/mCenterY into the background.
		if (mCurrentView.getWidth() == 0 || !PlayerHub.hasDiskInstance()) {
			mCurrentView.postDelayed(new ResetBackgroundRunnable(this), 100);
		} else {
			mWelcomeLayout.post(new ResetPlayerRunnable(this));
			mRevealAnimation.setCenter(mCenterX, mCenterY);
			mDiskList.setFocus(mCenterX, mCenterY);
			mRevealAnimation.beginReveal(new InitViewsRunnable(this), mCurrentView);
			mCurrentView.setBackgroundDrawable(mRevealAnimation);
		}
	}

	// 新建播放列表并添加所选歌曲
	private void addMusicToList(Intent intent) {
		// Both extras come from the list-editing screen; a new list is created first so its id can
		// receive the selected song ids.
		long[] songs = intent.getLongArrayExtra("key_music_selected_resulst");
		String name = intent.getStringExtra("key_music_list_name");
		PlayListInfo l = musicManager.createPlayList(name);
		musicManager.addFilesToList(l.id, songs);
		mPlayList.reloadPlayLists();
	}

	/**
	 * 初始化Equalizer
	 */
	private void initEqualizer() {
		// The equalizer and its container both start hidden; onStop and the back key later test
		// the container's visibility to decide whether the equalizer is open.
		mEqualizerView = (EqualizerView) findViewById(R.id.equalizer_id);
		mEqualizerContainer = (EqualizerContainer) findViewById(R.id.eq_container);
		mEqualizerView.setVisibility(View.GONE);
		mEqualizerView.setContainer(mEqualizerContainer);
		mEqualizerContainer.setVisibility(View.GONE);
	}

	@Override
	protected void onPause() {
		// Progress updates stop while the screen is not in front; onResume restarts them.
		mPlayerView.stopUpdating();
		super.onPause();
	}

	@Override
	protected void onResume() {
		if (mPlayerView != null) {
			mPlayerView.startUpdating();
		}
		super.onResume();
	}

	// 初始化更改过后的数据的广播接收
	private void registerUpdateReceiver() {
		// The receiver is unregistered unconditionally in onDestroy, so this must run exactly once
		// per creation.
		mUpdateQuitInfoReceiver = new QuitInfoReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(UPDATE_QUIT_INFOMATION);
		registerReceiver(mUpdateQuitInfoReceiver, intentFilter);
	}

	final void animateIn() {
		// 在布局未加载完毕时播放主界面动画会造成异常，故做如下判断
		if (mRoot.getWidth() == 0) {
			// 延迟播放
			mRoot.postDelayed(new LayoutRunnable(this), 100);
			return;
		}

		// 请求重新布局，确保要显示动画的控件的getWidth、getHeight已设置
		mRoot.requestLayout();
		mBottomView.setVisible(true);
		// The bottom panel fades from 0 to 1 alpha while a Translate3DAnimation is given -height
		// and 0.10 × height as its middle pair. For a 200 px panel that pair is -200 and 20, all
		// over 250 ms, and the listener runs when the slide ends.
		AnimationSet panelAnim = new AnimationSet(true);
		panelAnim.setDuration(250);
		com.evrotia.gl.animation.AlphaAnimation fadeIn = new com.evrotia.gl.animation.AlphaAnimation(0f, 1f);
		fadeIn.setDuration(250);
		Translate3DAnimation slide = new Translate3DAnimation(0f, 0f, -mBottomView.getHeight(),
				0.10f * mBottomView.getHeight(), 0f, 0f);
		slide.setDuration(250);
		panelAnim.addAnimation(fadeIn);
		panelAnim.addAnimation(slide);
		panelAnim.setAnimationListener(new SlideInAnimationListener(this));
		mBottomView.startAnimation(panelAnim);
	}

	// 点击删除后的按钮行为
	@Override
	public void onListDeleted() {
		// Falls back to play list index 0, treated here as the all-music list. It pushes that list
		// to the service, shows it with scrolling paused around setPlayList, and jumps to its
		// first song.
		if (musicManager != null) {
			mDiskList.pauseScroll();
			PlayListInfo info = (PlayListInfo) musicManager.getPlayLists(false).get(0);
			changeMusicPlayBackServiceData();
			musicManager.reloadInfoAsync();
			mDiskList.setPlayList(info);
			mDiskList.resumeScroll();
			mDiskList.jumpToDbId(((AudioFile) info.files.get(0)).dbId);
		}
	}

	// 播放退出动画并发送主播放器锁定广播
	final void lockAndHide() {
		if (mStopped) {
			return;
		}
		// The disk list is aligned to the playing song before the exit transition starts, so the
		// outgoing screen shows the current disk.
		mDiskList.jumpToDbId(musicManager.getCurrentFileId());
		mPlayListTransition.switchFromPlayList(mRoot, new ExitRunnable(this));
		sendWidgetLockBroadCast();
	}

	// 发送主播放器锁定广播
	public void sendWidgetLockBroadCast() {
		sendBroadcast(new Intent(MAIN_PLAYER_LOCKER));
	}

	// 播放列表歌曲变化后刷新碟片列表
	public void onListMusicNumChanged(long currentListId, boolean isPlayingListChanged, boolean isDeleteCurrentList) {

		// The list is looked up from the service's position, not from currentListId. For example,
		// if the playing list just lost its last song, the code falls back to list 0 and forces
		// the changed-list path.
		if (musicManager != null) {

			// 获取当前正在播放的列表的id
			long playListId = musicManager.getServicePosition();
			// 获取当前正在播放的id对应的播放列表信息
			PlayListInfo info = musicManager.findPlayList(playListId, false);
			if (info == null) {
				// 如果当前播放列表为空，刷新音乐碟皮分类
				mDiskList.setPlayList(info);
			} else {
				// 如果当前歌曲数为0，修改当前播放列表为所有音乐的列表
				if (info.files.size() == 0) {
					info = (PlayListInfo) musicManager.getPlayLists(false).get(0);
					isPlayingListChanged = true;
				}
				// 如果当前播放列表是要删除的播放列表，则重设播放列表
				if (isDeleteCurrentList) {
					ArrayList<String> list = new ArrayList<String>();
					list.add(playListId + "");
					musicManager.setQueue(list);
					// 回归播放所有音乐列表
					onListDeleted();
				} else {
					// A changed list is shown only if it still has songs, scrolled to index 1 and
					// then jumped to its first song; an unchanged list keeps the current song.
					if (isPlayingListChanged) {
						mDiskList.pauseScroll();
						// 如果当前播放列表内含有歌曲，刷新播放列表
						if (info.files.size() > 0) {
							mDiskList.pauseScroll();
							// 显示当前播放歌曲所在播放列表
							mDiskList.setPlayList(info);
							mDiskList.resumeScroll();
							mDiskList.scrollToIndex(1);
							mDiskList.jumpToDbId(((AudioFile) info.files.get(0)).dbId);
						}
					} else {
						mDiskList.pauseScroll();
						// 显示当前播放歌曲所在播放列表
						mDiskList.setPlayList(info);
						mDiskList.resumeScroll();
						mDiskList.jumpToDbId(musicManager.getCurrentFileId());
					}
				}
			}
		}
	}

	// 暂停界面的操作
	@Override
	protected void onStop() {
		// Clears the pending animations and the Boolean tags so that no input stays blocked if a
		// transition was cut short; mStopped lets onStart rebuild.
		super.onStop();
		if (mEqualizerContainer.getVisibility() == View.VISIBLE) {
			mEqualizerView.hide();
		}
		mStopped = true;
		if (mPlayList != null) {
			mPlayList.dismissProgressDialog();
			mPlayList.setTag(Boolean.valueOf(false));
			mPlayList.setAnimation((Animation) null);
		}
		mDiskList.setAnimation((Animation) null);
		mBottomView.setAnimation((Animation) null);
		mTouchBlocked = false;
		mRoot.setTag(Boolean.valueOf(false));
		if (exitPending) {
			mDiskList.setAnimation((Animation) null);
			mBottomView.setAnimation((Animation) null);
		}
		if (mPlayList != null) {
			mPlayList.exitEditMode();
		}
	}

	// 重新开始播放器后的操作
	@Override
	protected void onStart() {
		super.onStart();
		// 界面停止后重新显示时，重新加载
		if (mStopped && !mWelcomeActive) {
			mRoot.setVisible(true);
			exitPending = false;
			mStopped = false;
			mPlaylistShown = false;
			mActivityRoot.removeAllViews();
			mActivityRoot.addView(mRoot);
			PlayerHub.busy = false;
			mDiskList.resetState();
			mCDDisk.resetState();
			mDiskPosition.setVisible(false);
			boolean albumInitialized = restorePlayState(true);
			mBottomView.setVisible(false);
			mBottomView.setAnimation((Animation) null);
			// 如果是从widget启动
			if (isEnteredFromWidget()) {
				if (!albumInitialized) {
					mRevealAnimation.setCenter(mCenterX, mCenterY);
					mRevealAnimation.beginReveal(new InitViewsRunnable(this), mCurrentView);
					mCurrentView.setBackgroundDrawable(mRevealAnimation);
					mDiskList.updateVisibleItems();
				} else {
					mDiskList.setFocus(mCenterX, mCenterY);
					animateInFromWidget();
				}
			} else {
				enterPlayer();
			}
			resumeController();
		}
	}

	private boolean isEnteredFromWidget() {
		return mFromWidget;
	}

	private void initSurfaceView() {
		// The GL surface is inserted at index 0 so that it stays beneath the container's other
		// children, and the overlay group is registered so those views draw above it.
		mContentView = new GLContentView(this, true);
		mTopContainer = (FrameLayout) findViewById(R.id.top_eq);
		mTopContainer.addView(mContentView, 0, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		mOverlayedComponents = (ViewGroup) findViewById(R.id.overlayed_view);
		mContentView.setOverlayedView(mOverlayedComponents);
		setSurfaceView(mContentView, false);
	}

	@Override
	public void reCreateSurfaceView() {
		resetSurfaceView(false);
	}

	// 初始化播放控制器
	final void initMusicManager() {
		// The controller is stored in PlayerHub as well, so other components reach the same
		// instance; it is bound to the player view before any bind callback arrives.
		musicManager = new MusicPlayerController(this, this, true);
		PlayerHub.playlistManager = musicManager;
		mPlayerView.bindPlayList(musicManager);
	}

	// 将所有音乐列表传给播放服务
	public void changeMusicPlayBackServiceData() {
		// Sends every song id of list 0 to the service, starting at the first song with list id 1.
		// For 3 songs it sends [id1, id2, id3] with position id1; an empty list sends nothing.
		int size = ((PlayListInfo) musicManager.getPlayLists(false).get(0)).files.size();
		if (size > 0) {
			PlayListInfo info = (PlayListInfo) musicManager.getPlayLists(false).get(0);
			long[] data = new long[size];
			for (int i = 0; i < size; i++) {
				data[i] = ((AudioFile) info.files.get(i)).dbId;
			}
			Intent intentStart = new Intent();
			intentStart.setAction("com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
			intentStart.putExtra("musicplayservice_data", data);
			intentStart.putExtra("musicplayservice_data_pos", ((AudioFile) info.files.get(0)).dbId);
			intentStart.putExtra("musicplayservice_list_id", (long) 1);
			intentStart.putExtra("resend_play_music_message", true);
			startService(intentStart);
		}
	}

	private static final int	MSG_INIT	= 1;

	/**
	 * Handles MSG_INIT, which onCreate posts with a 1 s delay and onKeyDown posts at once after
	 * the download layout is dismissed.
	 */
	Handler						mHandler	= new LaunchHandler(this);

	GLFrameLayout				mWelcomeDownLayout;

	private void initViews() {
		// The player view must exist first, because most of this method assigns its fields.
		mPlayerView = new MusicPlayerView(null, this);
		albumSize = DisplayUtils.dipToPx(this, 148);
		mRoot = com.evrotia.gl.view.GLLayoutInflater.from(this).inflate(R.layout.new_of_activity_main, null);
		mWelcomeLayout = (GLFrameLayout) mRoot.findViewById(R.id.main_welcome);

		if (mFromWidget) {
			mWelcomeLayout.setVisibility(View.GONE);
		} else {
			mWelcomeLayout.setVisibility(View.VISIBLE);
		}
		mWelcomeDownButton = (GLTextViewWrapper) mRoot.findViewById(R.id.welcome_down_btn);
		mWelcomeDownLayout = (GLFrameLayout) mRoot.findViewById(R.id.welcom_down);
		mDiskList = (DiskListView) mRoot.findViewById(R.id.disk_list);
		mDiskList.setDiskStyle(albumSize);
		mDiskList.resetState();
		// The disk path runs in two parts. A short straight segment from the origin to x = 0.1 is
		// added with weight 0.25. A Bezier from there to (2, 3, -5), bent through (1, 1, -2), is
		// added with weight 3.75. The list's visible range is then set to -3.8 through 3.8 along
		// that group.
		IPathManeger animGroup = new PathManegerV1();
		SmoothLinePath keyFrameAnimPath = new SmoothLinePath(new Vector3f(0, 0f, 0f),
				new Vector3f(0.1f, 0f, 0f));
		keyFrameAnimPath.setUp(new Vector3f(0f, 1f, 0f));
		keyFrameAnimPath.setForward(new Vector3f(1f, 0f, 0f));
		BezierPath frameAnimPath = new BezierPath(new Vector3f(0.1f, 0f, 0f), new Vector3f(
				2, 3, -5));
		frameAnimPath.setUp(new Vector3f(0f, 1f, 0f));
		frameAnimPath.setForward(new Vector3f(1f, 0f, 0f));
		frameAnimPath.addControlPoint(new Vector3f(1f, 1f, -2));
		animGroup.addPath(keyFrameAnimPath, 0.25f);
		animGroup.addPath(frameAnimPath, 3.75f);
		animGroup.setAntiModeOn();
		animGroup.setAntiModeDetail(2);
		mDiskList.setVisibleRange(-3.8f, 3.8f, animGroup);
		// The cover mask and default album bitmap are static on DiskRenderer and must be set
		// before disks draw; onDestroy frees the default cover through releaseDefaultCover.
		DiskRenderer.makeCoverMask(
				BitmapFactory.decodeResource(getResources(), R.drawable.album_mask),
				DisplayUtils.dipToPx(this, 148));
		DiskRenderer.setAlbumBitmap(BitmapFactory.decodeResource(getResources(),
				R.drawable.album_background));
		mBottomView = (GLFrameLayout) mRoot.findViewById(R.id.main_layout_bottom_view);
		mBottomView.setVisible(false);
		Bitmap diskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cd);
		mCDDisk = (CDDisk) mRoot.findViewById(R.id.cd_disk_view);
		// The same disk bitmap is scaled to 270 dp squares for both the disk image and its
		// overlay.
		int diskSize = DisplayUtils.dipToPx(this, 270);
		mCDDisk.size = diskSize; // 纹理动画大小
		mCDDisk.getDiskImage().setBitmap(diskBitmap, diskSize, diskSize, true);
		mCDDisk.getOverlayImage().setBitmap(diskBitmap, diskSize, diskSize, true);
		mCDDisk.loadHighlight();
		// PlayerHub's static slots point at this screen's views; onDestroy clears them again with
		// PlayerHub.reset.
		PlayerHub.diskList = mDiskList;
		PlayerHub.disk = (CDDisk) mRoot.findViewById(R.id.cd_disk_view);
		PlayerHub.shaft = (MyShaft) mRoot.findViewById(R.id.shaft);
		mPlayerView.diskView = mCDDisk;
		mPlayerView.shaftContainer = mRoot.findViewById(R.id.pause);
		mPlayerView.diskContainer = mRoot.findViewById(R.id.play);
		mPlayerView.controlPanel = mRoot.findViewById(R.id.pre);
		mPlayerView.diskListContainer = mRoot.findViewById(R.id.next);
		mPlayerView.shaftView = (MyShaft) mRoot.findViewById(R.id.shaft);
		mPlayerView.seekBar = (GLSeekBar) mRoot.findViewById(R.id.seekbar);
		mPlayerView.controlLayout = (GLLinearLayout) mRoot.findViewById(R.id.down_load_lite);
		mPlayerView.modeSwitchView = (ModeSwitchView) mRoot.findViewById(R.id.recycle_mode);
		mPlayerView.titleContainer = mRoot.findViewById(R.id.setting);
		mPlayerView.diskListView = mDiskList;
		mPlayerView.titleText = (ForgedTextView) mRoot.findViewById(R.id.music_title);
		mPlayerView.timeView = (GLTextViewWrapper) mRoot.findViewById(R.id.wrapper_music_title);
		mPlayerView.albumText = (ForgedTextView) mRoot.findViewById(R.id.time_now);
		mPlayerView.artistView = (GLTextViewWrapper) mRoot.findViewById(R.id.wrapper_time_now);
		mPlayerView.coverImage = (GLImageView) mRoot.findViewById(R.id.first_add_music_button);
		mPlayerView.rootFrame = (GLFrameLayout) mRoot.findViewById(R.id.first_add_music_button_view);
		// The cover button and its frame start hidden; isPlayBindFinish shows them only when no
		// album could be loaded.
		mPlayerView.coverImage.setVisibility(View.GONE);
		mPlayerView.rootFrame.setVisibility(View.GONE);
		mPlayerView.coverImage.setOnClickListener(new ScanClickListener(this));
		mDiskPosition = (DiskPositionView) mRoot.findViewById(R.id.main_view_disk_position);
		mDiskPosition.setVisible(false);
		mDiskPosition.requestLayout();
		mDiskList.setPositionView(mDiskPosition);
		mShaft = mPlayerView.shaftView;
		mPlayerView.titleContainer.setOnClickListener(new MenuClickListener(this));
		mPlayerView.initViews();
		mPlayListTransition = new PlayListTransition(this);
		mActivityRoot.addView(mRoot);
		mCurrentView = mActivityRoot;
		// Built once, with the centre as it stands, which is 0,0 on first creation; later callers
		// move it with setCenter before each reveal.
		if (mRevealAnimation == null) {
			mRevealAnimation = new RevealAnimation(getResources(),
					mCenterX, mCenterY,
					R.drawable.fullscreen_musicplayer_background, 0.4f, DisplayUtils.dipToPx(
							getApplicationContext(), 800));
			mRevealAnimation.start();
		}
		mPlayerView.controlLayout.setOnClickListener(new ControlClickListener(this));
		mEqButton = (GLImageView) findGLViewById(R.id.equalizer_button);
		// The equalizer button is hidden on the aries device and below API level 9; only otherwise
		// does it get a click listener.
		if (Build.DEVICE.toString().trim().equals("aries")) {
			mEqButton.setVisibility(View.GONE);
		} else {
			if (Build.VERSION.SDK_INT < 9) {
				mEqButton.setVisibility(View.GONE);
			} else {
				mEqButton.setVisibility(View.VISIBLE);
				mEqButton.setOnClickListener(new PlayClickListener(this));
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Touches are dropped while mTouchBlocked is set or while mRoot carries a Boolean true tag
		// set during transitions.
		if (mTouchBlocked) {
			return false;
		} else if (mRoot.getTag() != null && (Boolean) mRoot.getTag()) {
			return false;
		}
		return super.dispatchTouchEvent(ev);
	}

	private void resumeController() {
		mPlayerView.startUpdating();
		mTouchBlocked = false;
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		// Only the disk list's cached items are released; they can be rebuilt when shown again.
		mDiskList.releaseItems();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checks run in priority order: welcome back finishes, back on the download layout
		// dismisses it and starts init, then nothing is handled before the controller exists or
		// while a transition tag is true.
		if (mWelcomeActive && keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		} else if (mWelcomeDownLayout.getVisibility() == View.VISIBLE && keyCode == KeyEvent.KEYCODE_BACK) {
			mWelcomeDownLayout.setVisibility(View.GONE);
			mHandler.sendEmptyMessage(MSG_INIT);
			return true;
		} else if (mDiskList == null || musicManager == null) {
			return false;
		} else if (mRoot.getTag() != null && (Boolean) mRoot.getTag()) {
			return false;
		} else if (mPlayList != null && mPlayList.getTag() != null && (Boolean) mPlayList.getTag()) {
			return false;
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Back first closes the equalizer's mode panel, then saves and closes the
				// equalizer, and only then exits or leaves the play list.
				if (mEqualizerView.isModePanelShowing()) {
					mEqualizerView.hideModePanel();
					return true;
				}
				if (mEqualizerContainer.getVisibility() == View.VISIBLE) {
					mEqualizerView.save();
					return true;
				}
				// 如果当前播放列表未显示，则准备退出
				if (!mPlaylistShown) {
					// Exit starts only when the disk list is idle and the hub is not busy. If
					// selecting the playing song did not land on it, exit is retried through
					// UpdateStateRunnable after 500 ms; otherwise lockAndHide runs now.
					if (!!mDiskList.isScrollIdle() && !PlayerHub.isBusy()) {
						if (exitPending) {
							return false;
						}
						exitPending = true;
						mDiskList.selectByDbId(musicManager.getCurrentFileId());
						if (!mDiskList.isCurrentDbId(musicManager.getCurrentFileId())) {
							mDiskList.postDelayed(new UpdateStateRunnable(this), 500);
						} else {
							lockAndHide();
						}
					}
					return false;
				} else {
					// Leaving the play list reloads without auto-play if selection mode was on or
					// a refresh was pending.
					mPlayList.onBack();
					if (mPlayList.getSelectMode()) {
						reloadWithoutAutoPlay();
						mPlayList.setSelectMode(false);
					}
					if (mPendingRefresh) {
						reloadWithoutAutoPlay();
						mPendingRefresh = false;
					}
				}
				return false;
			}
			if (keyCode == KeyEvent.KEYCODE_MENU) {
				if (mEqualizerContainer.getVisibility() == View.VISIBLE) {
					return true;
				}
				// 如果当前未显示播放列表，则显示播放列表
				if (!mPlaylistShown) {
					showPlayList();
					return true;
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	final void showPlayList() {
		// Opening is refused while the hub is busy, the disk list is scrolling or the disk is
		// animating, so two transitions never overlap.
		if (PlayerHub.isBusy() || !mDiskList.isScrollIdle()) {
			return;
		}
		if (mCDDisk.isAnimating()) {
			return;
		}
		// The play list view is created lazily on first open and kept until onDestroy.
		if (mPlayList == null) {
			mPlayList = new GLMusicPlayListView(this);
			mPlayList.setPlayListManager(musicManager);
			mPlayList.setPageListener(MainActivity.this);
			mPlayList.setBackListener(new ToggleListener(this));
		}
		if (!mPlaylistShown) {
			mPlayListTransition.setViews(mActivityRoot, mRoot, mPlayList);
			mPlaylistShown = !mPlaylistShown;
			mPlayListTransition.openPlayList();
			mPlayerView.stopUpdating();
		}
		SharedPreferences prefs = MainActivity.this.getApplicationContext()
				.getSharedPreferences("desk", Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE);
		int type = prefs.getInt("media_play_list_type", 0);
		// Contents are reloaded only while shuffle is on, chosen by the saved type: 0 reloads the
		// play lists, 1 and 2 reload songs, and other values reload nothing.
		if (musicManager.isShuffleOn()) {
			switch (type) {
				case 0:
					mPlayList.reloadPlayLists();
					break;
				case 1:
					mPlayList.reload();
					break;
				case 2:
					mPlayList.reload();
					break;
				default:
					break;
			}
			mPlayList.updateSelectedIndex();
			musicManager.setListDirty(false);
		}
	}

	final void hidePlayList() {
		if (mPlaylistShown) {
			mPlayListTransition.setViews(mActivityRoot, mRoot, mPlayList);
			mPlaylistShown = !mPlaylistShown;
			mPlayListTransition.closePlayList();
			mPlayerView.startUpdating();
		}
	}

	@Override
	protected void onDestroy() {
		if (mWelcomeLayout != null) {
			mWelcomeLayout.cleanup();
		}
		// The playback service is killed only when no local songs exist.
		if (musicManager != null && musicManager.queryLocalFiles(false).size() == 0) {
			musicManager.killPlayService();
		}
		PlayerHub.reset();
		mPlayerView.release();
		if (mPlayList != null) {
			mPlayList.cleanup();
			mPlayList.cleanup();
			mPlayList = null;
		}
		if (mRevealAnimation != null) {
			mRevealAnimation.release();
			mRevealAnimation = null;
		}
		if (mCurrentView != null) {
			mCurrentView.cleanup();
			mCurrentView = null;
		}
		if (mDialogReceiver != null) {
			unregisterReceiver(mDialogReceiver);
			mDialogReceiver = null;
		}
		if (mVolumechangeReceiver != null) {
			unregisterReceiver(mVolumechangeReceiver);
			mVolumechangeReceiver = null;
		}
		if (mDiskPosition != null) {
			mDiskPosition.recycle();
			mDiskPosition = null;
		}
		if (mMediaReceiver != null) {
			unregisterReceiver(mMediaReceiver);
			mMediaReceiver = null;
		}
		if (mWelcomeDownLayout != null) {
			mWelcomeDownLayout.cleanup();
			mWelcomeDownLayout = null;
		}
		if (mWelcomeDownButton != null) {
			mWelcomeDownButton.cleanup();
			mWelcomeDownButton = null;
		}
		DiskRenderer.releaseDefaultCover();
		// Registered unconditionally in onCreate, so it is unregistered unconditionally here.
		unregisterReceiver(mUpdateQuitInfoReceiver);

		// The controller is released last, after every view that might still call into it is
		// cleaned up.
		releaseMusicManager();
		super.onDestroy();
	}

	private void releaseMusicManager() {
		if (musicManager != null) {

			if (!mDontQuitFlag) {
				musicManager.unbindMusicService();

			}
			musicManager.release();
			musicManager = null;
		}
	}

	/**
	 * 处理播放列表相关界面返回的结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null result is ignored, even for the add and choose requests.
		if (data == null) {
			return;
		}
		boolean shouldNothingChange = data.getBooleanExtra("key_nothing", false);
		if (shouldNothingChange) {
			mPlayList.reload();
		}
		// A cancelled result carries the outcome of list editing. Note that
		// key_is_current_music_deleted is passed as the changed-list argument of
		// onListMusicNumChanged.
		if (resultCode == RESULT_CANCELED) {
			// 查看是否要退出主界面
			boolean shouldFinish = data.getBooleanExtra("key_activity_destroy", false);
			if (shouldFinish) {
				finish();
			}
			// 获取当前播放列表是否被改变
			boolean currentListChanged = data.getBooleanExtra("key_is_current_musiclist_changed",
					false);
			// 获取新的播放列表id
			long currentListId = data.getLongExtra("key_new_list_id", 0);
			// 如果当前列表被改变且列表id有效，刷新播放列表
			if (currentListChanged && currentListId != 0) {
				boolean isCurrentMusicDeleted = data.getBooleanExtra("key_is_current_music_deleted",
						false);
				boolean isDeleteCurrentList = data.getBooleanExtra("key_delete_list", false);
				onListMusicNumChanged(currentListId, isCurrentMusicDeleted, isDeleteCurrentList);
			}
			// With shuffle on, type 0 reloads the lists unless all data was deleted, in which case
			// it reloads the songs; the other types always reload the songs.
			if (musicManager.isShuffleOn()) {
				SharedPreferences prefs = MainActivity.this.getApplicationContext()
						.getSharedPreferences("desk", Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE);
				int type = prefs.getInt("media_play_list_type", 0);
				if (type == 0) {
					if (data.getBooleanExtra("key_delete_all_data", false)) {
						mPlayList.reload();
					} else {
						mPlayList.reloadPlayLists();
					}
				} else {
					mPlayList.reload();
				}
				mPlayList.updateSelectedIndex();
				musicManager.setListDirty(false);
			}

		} else {
			// Any other result code is routed by request code to add songs to a new list or to
			// play a chosen song.
			switch (requestCode) {
				case MainActivity.REQUEST_CODE_LIST_ADD_MUSIC:
					addMusicToList(data);
					break;
				case MainActivity.REQUEST_CODE_CHOOSE_PLAY_MUSIC:
					playFromList(data);
					break;
				default:
					break;
			}
		}
	}

	private void playFromList(Intent data) {
		// Missing extras default to 0. The service receives the list id and key_music_id as its
		// start position, and the disk list is scrolled at once and again by SetIndexRunnable
		// after 1 s.
		long id = data.getLongExtra("key_music_list_id", 0);
		int position = data.getIntExtra("key_music_position", 0);
		PlayListInfo info = musicManager.findPlayList(id, false);
		Intent intentStart = new Intent();
		intentStart.setAction("com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
		intentStart.putExtra("musicplayservice_list_id", id);
		intentStart.putExtra("musicplayservice_data_pos", data.getIntExtra("key_music_id", 0));
		startService(intentStart);
		mDiskList.setPlayList(info);
		mDiskList.postDelayed(new SetIndexRunnable(this, position), 1000);
		hidePlayList();
		mDiskList.scrollToIndex(position);
		mPlayList.updateSelectedIndex();
	}

	@Override
	public void isChangeMeadiaData(FileInfo file, AudioFile audio) {
		if (mDiskList == null || audio == null) {
			return;
		}
		// The disk list follows the song the service switched to; open play lists of type 0 are
		// reloaded to move the highlight.
		mDiskList.selectByDbId(audio.dbId);
		if (mPlaylistShown) {
			SharedPreferences prefs = getSharedPreferences("desk",
					Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE);
			int type = prefs.getInt("media_play_list_type", 0);
			if (type == 0) {
				mPlayList.reloadPlayLists();
			}
		}
		mDiskPosition.setVisibility(View.VISIBLE);
		resumeController();
	}

	@Override
	public void updataAlbumCoverImg(Drawable d) {
	}

	@Override
	public void updataMeadiaName(String mediaName) {
	}

	@Override
	public void isResetProcessBar(boolean status) {
	}

	@Override
	public void isServiceDeath(String errorMessage) {
		finish();
	}

	@Override
	public void updataMeaidPlayingState(boolean status) {
		mPlayerView.refresh();
	}

	@Override
	public void isZeroMusic() {
		// With no songs left, edit mode is closed and the disk, list, seek bar and position view
		// are all cleared.
		if (mPlayList != null) {
			mPlayList.exitEditMode();
			mPlayList.reload();
		}
		if (musicManager.isPlaying()) {
			musicManager.reloadInfoAsync();
		}
		mShaft.setAlpha(0f);
		mCDDisk.resetState();
		mDiskList.clearItems();
		mPlayerView.seekBar.reset();
		mDiskPosition.setVisible(false);
	}

	@Override
	public void meadiaLoadingState(boolean state) {
		if (musicManager == null) {
			return;
		}
		// Any local song hides the add-music cover and shows the position view.
		if (musicManager.queryLocalFiles(false).size() > 0) {
			mDiskPosition.setVisible(true);
			mPlayerView.rootFrame.setVisibility(View.GONE);
			mPlayerView.coverImage.setVisibility(View.GONE);
		}
		if (mWelcomeActive) {
			mActivityRoot.setVisible(true);
			mActivityRoot.setBackgroundResource(R.drawable.fullscreen_musicplayer_background);
			isPlayBindFinish();
			mWelcomeActive = false;
		}

		// A true state means the library finished loading, so views are refreshed without changing
		// the shown song.
		if (state) {
			if (mPlayList != null) {
				mPlayList.reload();
				mPlayList.exitEditMode();
				refreshDiskPosition();
			}
			reloadWithoutAutoPlay();
		}

	}

	@Override
	public void isRefreshing() {
	}

	@Override
	public void isRefreshOver() {
	}

	public static Context getInstance() {
		return instance;
	}

	@Override
	public void isPlayBindFinish() {
		// Called once the service is bound. It decides between showing the album UI and the
		// empty-library cover.
		mEqualizerView.setEqualizer(musicManager);
		boolean albumInitialized = restorePlayState(true);
		mDiskList.setVisible(false);
		if (albumInitialized) {
			mPlayerView.rootFrame.setVisibility(View.GONE);
			mPlayerView.coverImage.setVisibility(View.GONE);
			if (mFromWidget && mWidgetRect != null) {
				// Addition binds tighter than the shift, so each axis takes the midpoint. For a
				// rectangle {100, 300, 50, 250} the centre is X = 200 and Y = 150.
				mCenterX = mWidgetRect[0] + mWidgetRect[1] >> 1;
				mCenterY = mWidgetRect[2] + mWidgetRect[3] >> 1;
				mDiskList.setFocus(mCenterX, mCenterY);
				animateInFromWidget();
			} else {
				mWelcomeLayout.setVisible(false);
				mCurrentView.setBackgroundResource(R.drawable.fullscreen_musicplayer_background);
				mDiskList.setVisible(true);
				animateIn();
				mDiskList.updateVisibleItems();
				refreshDiskPosition();
			}
		} else {
			// No album: the reveal runs and the add-music cover is shown with the position view
			// hidden.
			mRevealAnimation.setCenter(mCenterX, mCenterY);
			mRevealAnimation.beginReveal(new InitRunnable(this), mCurrentView);
			mCurrentView.setBackgroundResource(R.drawable.fullscreen_musicplayer_background);
			animateIn();
			mDiskList.setVisible(true);
			mWelcomeLayout.setVisible(false);
			mCurrentView.setBackgroundDrawable(mRevealAnimation);
			mDiskList.updateVisibleItems();
			mDiskPosition.setVisible(false);
			mPlayerView.rootFrame.setVisibility(View.VISIBLE);
			mPlayerView.coverImage.setVisibility(View.VISIBLE);
		}
		mPlayerView.updateLayout();
		resumeController();
	}

	boolean						mediaScannerConnected;

	MediaScannerConnection		mediaScanner;

	private BroadcastReceiver	mDialogReceiver;

	private BroadcastReceiver	mMediaReceiver;

	final void refreshDiskPosition() {
		mDiskPosition.requestLayout();
		// The position view is shown only when the controller exists and has at least one local
		// song.
		if (musicManager != null && musicManager.queryLocalFiles(false).size() > 0) {
			mDiskPosition.setVisible(true);
		} else {
			mDiskPosition.setVisible(false);
		}
	}

	// 重新加载当前播放状态，但不更新歌曲信息
	private void reloadWithoutAutoPlay() {
		// The flag makes the following restorePlayState leave the song info as it is.
		mSkipNextAutoPlay = true;
		restorePlayState(true);
	}

	private boolean restorePlayState(boolean play) {
		// A position of -1 means nothing was played yet. List 1 is then used and the all-music
		// data is sent to the service. If the list is missing or empty, the call falls through to
		// the non-play branch.
		if (play && musicManager != null) {
			musicManager.setRepeatMode(musicManager.getPlayMode());
			long playListId = musicManager.getCurrentPosition();
			if (playListId == -1) {
				playListId = 1;
				changeMusicPlayBackServiceData();
			}
			PlayListInfo info = musicManager.findPlayList(playListId, false);
			if (info != null && info.files.size() != 0) {
				mDiskList.setPlayList(info);
				musicManager.setCurrentPlayList(info);
				long lastFile = musicManager.getCurrentFileId();
				mDiskList.playByDbId(lastFile, true);
				AudioFile curFile = null;
				// The loop has no break, so with duplicate ids the last match wins; if no song
				// matches, the first song is used.
				for (AudioFile file : (ArrayList<AudioFile>) info.files) {
					if (file.dbId == lastFile) {
						curFile = file;
					}
				}
				if (curFile == null) {
					curFile = (AudioFile) info.files.get(0);
				}
				if (!mSkipNextAutoPlay) {
					mPlayerView.setSongInfo(curFile);
				} else {
					mSkipNextAutoPlay = false;
				}
				// A paused player still starts the spin and pauses it at once, so the disk shows
				// in place without turning.
				if (musicManager.isPlaying()) {
					mShaft.setAlpha(3f);
					mShaft.startLaser();
					mCDDisk.startSpin();
				} else {
					mCDDisk.startSpin();
					mCDDisk.pauseSpin();
				}
				return true;
			} else {
				return restorePlayState(false);
			}
		} else if (musicManager == null) {
			return false;
		} else if (musicManager.getPlayLists(false) == null) {
			return false;
		} else if (musicManager.queryLocalFiles(false).size() <= 0) {
			return false;
		} else {
			// Fallback: shows list 0 at its first song and sets only the title. It returns false
			// if the controller, the lists or the local songs are missing or empty.
			PlayListInfo i = (PlayListInfo) musicManager.getPlayLists(false).get(0);
			if (i == null || i.files.size() == 0) {
				return false;
			}
			mDiskList.setPlayList(i);
			mDiskList.jumpToDbId(((AudioFile) i.files.get(0)).dbId);
			mPlayerView.titleText.setText(((AudioFile) i.files.get(0)).displayName);
			return true;
		}
	}

	/**
	 * 注册删除对话框的广播接收
	 */
	private void registerDialogReceiver() {
		// An existing receiver instance is reused, but it is registered again on every call.
		if (mDialogReceiver == null) {
			mDialogReceiver = new ResumeReceiver(this);
		}
		IntentFilter filter = new IntentFilter("delet_dialog_action");
		registerReceiver(mDialogReceiver, filter);
	}

	private void registerVolumeReceiver() {
		mVolumechangeReceiver = new VolumeReceiver(this);
		IntentFilter filter = new IntentFilter("android.media.VOLUME_CHANGED_ACTION");
		registerReceiver(mVolumechangeReceiver, filter);
	}

	/**
	 * 显示吐司，若已有则更新吐司的资源
	 */
	private void showToast(Context context, int resourceId) {
		// A single Toast is reused, so a new message replaces the one showing rather than queueing
		// behind it.
		if (mToast == null) {
			mToast = Toast.makeText(context, resourceId, 300);
			mToast.show();
		} else {
			mToast.setText(resourceId);
			mToast.setDuration(300);
			mToast.show();
		}
	}

	@Override
	public void isExternalStorageCome() {
	}

	private void registerMediaReceiver() {
		mMediaReceiver = new MediaEjectReceiver(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
		intentFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		intentFilter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
		intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		// Media mount broadcasts carry a file: data URI, so without this scheme the filter would
		// match none of them.
		intentFilter.addDataScheme("file");
		registerReceiver(mMediaReceiver, intentFilter);
	}

	@Override
	public void isExternalStorageOut() {
		showToast(this, R.string.no_sdcard);
		finish();
	}

	@Override
	public void onMediaScannerConnected() {
		// Records that the scanner connection is up before any file is scanned.
		mediaScannerConnected = true;
	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		// Broadcasts the scanned path so that other components can insert the file, then closes
		// the connection opened by playFileByPath.
		Intent intent = new Intent();
		intent.setAction("scan_file_over_action");
		intent.putExtra("not_found_data_insert_database", path);
		sendBroadcast(intent);
		this.mediaScanner.disconnect();
	}

	void playFileByPath(String path) {
		// The service is started first if it is not running, so the play intent below has a
		// target.
		if (!musicManager.isServiceRunning("playname")) {
			Intent intentMusicService = new Intent();
			intentMusicService
					.setAction("com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
			startService(intentMusicService);
		}
		AudioFile found = null;
		ArrayList<AudioFile> files = musicManager.queryLocalFiles(false);
		for (int i = 0; i < files.size(); i++) {
			AudioFile file = files.get(i);
			// Matching uses exact path equality; the first match plays from list 1 with auto-play
			// and a resend request.
			if (file.fullFilePath.equals(path)) {
				found = file;
				break;
			}
		}

		if (found != null) {
			Intent intent = new Intent();
			intent.setAction("com.go.launchershell.musicwidget.musicplay.MusicPlaybackService");
			intent.putExtra("musicplayservice_data_pos", found.dbId);
			intent.putExtra("musicplayservice_list_id", (long) 1);
			intent.putExtra("musicplayservice_play", true);
			intent.putExtra("resend_play_music_message", true);
			startService(intent);
		} else {
			// 未在媒体库中找到该文件，先扫描再播放
			mediaScanner = new MediaScannerConnection(this, this);
			mediaScanner.connect();
			new Thread(new ScanFileRunnable(this, path)).start();
		}
	}
}
