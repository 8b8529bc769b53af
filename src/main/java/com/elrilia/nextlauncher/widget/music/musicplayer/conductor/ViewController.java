/*
 * Connects the music widget's GL views to a Player and keeps them in step with it. Outside code
 * assigns the public view fields, then calls intiAllViews, which attaches click, seek and mode
 * listeners and starts a Handler loop. That loop calls refreshNow roughly once a second to update
 * the seek bar, the time text and whether the play or pause button is shown. Play, pause, next and
 * previous actions only run when the disk list view allows them and AnimationController reports a
 * suitable shaft state. cleanup stops the loop and releases the views and the DiskBox static
 * textures.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.conductor;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicplayer.disk.CDDisk;
import com.elrilia.nextlauncher.widget.music.musicplayer.disk.diskbox.DiskBox;
import com.elrilia.nextlauncher.widget.music.musicplayer.disklist.DiskListView;
import com.elrilia.nextlauncher.widget.music.musicplayer.forgetextview.ForgedTextView;
import com.elrilia.nextlauncher.widget.music.musicplayer.musicswitchmodeview.ModeSwitchView;
import com.elrilia.nextlauncher.widget.music.musicplayer.player.Player;
import com.elrilia.nextlauncher.widget.music.musicplayer.plyaerlisetner.IMusicSwtichListener;
import com.elrilia.nextlauncher.widget.music.musicplayer.shaft.MyShaft;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.AudioFile;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;
import com.elrilia.nextlauncher.widget.music.seekbar.GLSeekBar;
import com.elrilia.nextlauncher.widget.music.until.DipAndPx;
import com.elrilia.nextlauncher.widget.music.until.MyTimer;
import com.elrilia.nextlauncher.widget.music.until.TimeTools;
import com.evrotia.gl.view.GLView;
import com.evrotia.gl.widget.GLTextViewWrapper;

public class ViewController implements IMusicSwtichListener{
	public CDDisk mCDDisk;

	public ModeSwitchView mModeSwicthView;
	public GLView mPreBtn;
	public GLView mPlayBtn;
	public GLView mNextBtn;
	public GLView mPauseBtn;
	public GLView mMenuButton;
	public MyShaft mShaft;
	public GLSeekBar mSeekBar;
	public ForgedTextView mCurrentTime;
	public ForgedTextView mMusicTitle;
	public DiskListView mListView;
	public GLTextViewWrapper mCurrentTimeWrapper;
	public GLTextViewWrapper mMusicTitleWrapper;
	
	/**
	 * Shared by play and pause, so a pause within 0.4 of an accepted play (as MyTimer measures it)
	 * is ignored, and the reverse too.
	 */
	private MyTimer mPlayDefentTimer;
	private MyTimer mPauseDefentTimer;
	private String mPreText;
	/**
	 * When false, queueNextRefresh only clears pending messages and schedules nothing, which ends
	 * the loop.
	 */
	private boolean mIsRefresh = true;
	private boolean mInitedFlag;
	private boolean mIsSeekingFlag;
	/**
	 * True while a 200 ms button swap is pending; it blocks a second swap and makes
	 * onPauseButtonClick return at once.
	 */
	private boolean mBtnSwitching;
	private Context mContext;
	private Player mPlayer;
	/** refresh UI,position etc messages */
	private static final int REFRESH = 100;
	private static final int SECOND_PER_MINUTE = 60;
	private static final int MINISECOND_PER_SECOND = 1000;
	private int mCurrentMusicId;
	private static final long REFRESH_DURATION = 1000;

	public ViewController (Player player,Context activity) {
		mPlayer = player;
		mContext = activity;
		// Stores this instance in a static field, so AnimationController holds whichever
		// controller was built last.
		AnimationController.sViewController = this;
	}

	/**
	 * Clearing the flag first means queueNextRefresh(0) removes any pending REFRESH and sends
	 * none.
	 */
	public void stopRefresh() {
		mIsRefresh = false;
		queueNextRefresh(0);
	}

	/**
	 * Delay 0 runs refreshNow on the next Handler turn instead of waiting a full period.
	 */
	public void startRefresh() {
		mIsRefresh = true;
		queueNextRefresh(0);
	}
	
	/**
	 * The five buttons are cleaned without null checks and then set to null. So they must have
	 * been assigned before this runs, and it must run at most once.
	 */
	public void cleanup() {
		mPlayer = null;
		stopRefresh();
		if(DiskBox.sBacground!=null) {
			DiskBox.sBacground.clear();
			DiskBox.sBacground=null;
		}
		// Only sDiskIcon is checked, so sDiskIconTexture must be non-null whenever sDiskIcon is.
		if(DiskBox.sDiskIcon!=null) {
			DiskBox.sDiskIconTexture.unregister();
			DiskBox.sDiskIconTexture=null;
			DiskBox.sDiskIcon.clear();
			DiskBox.sDiskIcon=null;
			
		}
		if(mCurrentTime!=null) {
			mCurrentTime.cleanup();
			mCurrentTime=null;
		}
		if(mMusicTitle!=null) {
			mMusicTitle.cleanup();
			mMusicTitle=null;
		}
		if (mMusicTitleWrapper != null) {
			mMusicTitleWrapper.cleanup();
			mMusicTitleWrapper = null;
		}
		if (mCurrentTimeWrapper != null) {
			mCurrentTimeWrapper.cleanup();
			mCurrentTimeWrapper = null;
		}
		if(mSeekBar!=null) {
			mSeekBar.cleanup();
			mSeekBar=null;
		}
		if(mCDDisk!=null) {
			mCDDisk.cleanup();
			mCDDisk=null;
		}
		if(mShaft!=null) {
			mShaft.cleanup();
			mShaft=null;
		}
		if(mListView!=null) {
			mListView.cleanup();
			mListView=null;
		}
		if(mModeSwicthView!=null) {
			mModeSwicthView.cleanup();
			mModeSwicthView=null;
		}
		
		mPlayBtn.cleanup();
		mPauseBtn.cleanup();
		mNextBtn.cleanup();
		mPreBtn.cleanup();
		mMenuButton.cleanup();
		
		mMenuButton=null;mPlayBtn=null;mPauseBtn=null;mNextBtn=null;mPreBtn=null;
		mContext=null;
		
	}




	/**
	 * Needs every public view field, mPlayer and mContext set beforehand.
	 */
	public void intiAllViews() {

		mPlayBtn.setOnClickListener(new OnPlayButtonClick());
		mPauseBtn.setOnClickListener(new OnPauseButtonClick());

		mShaft.setMusicSwitchListener(this);
		mSeekBar.setOnSeekBarListener(new OnSeekBar());
		mSeekBar.setBackgroundImage(R.drawable.seekbar_background);
		mSeekBar.setSeekBarImage(R.drawable.seekbar_bar);
		mSeekBar.setCursorImage(R.drawable.seekbar_cursor);
		mSeekBar.setProgress(0);
		mSeekBar.setClickable(true);
		
		// Indices 0, 1 and 2 bind the normal, random and self-recycle images; switchMode cycles
		// through them.
		mModeSwicthView.setModeImage(R.drawable.playmode_normal,0);
		mModeSwicthView.setModeImage(R.drawable.playmode_random,1);
		mModeSwicthView.setModeImage(R.drawable.playmode_self_recycle,2);
		// The player receives mode changes directly, not through this controller.
		mModeSwicthView.setOnModeSwitchListener(mPlayer);
		mModeSwicthView.setOnClickListener(new GLView.OnClickListener() {
			
			@Override
			public void onClick(GLView v) {
				mModeSwicthView.switchMode();
				
			}
		});

		// The first click always acts. A later click is ignored while MyTimer reports less than
		// 0.5 since the last accepted click, and only accepted clicks reset the timer.
		mNextBtn.setOnClickListener(new GLView.OnClickListener() {
			MyTimer mDefendMutiClickTimer;
			@Override
			public void onClick(GLView v) {
				if(mDefendMutiClickTimer==null) {
					mDefendMutiClickTimer=new MyTimer();
					mDefendMutiClickTimer.inti();
					ViewController.this.onNext();
				}else {
					
					mDefendMutiClickTimer.computeTime();
					if(mDefendMutiClickTimer.getLastTime()<0.5f) {
						return;
					}else {
						mDefendMutiClickTimer.inti();
						ViewController.this.onNext();
					}
				}
			}
		});

		// Same guard as next, but with its own timer, so next and previous do not block each
		// other.
		mPreBtn.setOnClickListener(new GLView.OnClickListener() {
			MyTimer mDefendMutiClickTimer;
			@Override
			public void onClick(GLView v) {
				if(mDefendMutiClickTimer==null) {
					mDefendMutiClickTimer=new MyTimer();
					mDefendMutiClickTimer.inti();
					ViewController.this.onPre();
				}else {
					
					mDefendMutiClickTimer.computeTime();
					if(mDefendMutiClickTimer.getLastTime()<0.5f) {
						return;
					}else {	
						mDefendMutiClickTimer.inti();
						ViewController.this.onPre();
					}
				}
			}
		});

		// The first refresh waits one full REFRESH_DURATION; startRefresh can bring it forward.
		queueNextRefresh(REFRESH_DURATION);
		
		mCurrentTime.setCenter(true);
		mCurrentTime.getPaint().setColor(Color.BLACK);
		mCurrentTime.getPaint().setTextSize(DipAndPx.dip2px(mContext,15f));
		
		
		mMusicTitle.setCenter(true);
		mMusicTitle.getPaint().setColor(Color.BLACK);
		mMusicTitle.getPaint().setTextSize(DipAndPx.dip2px(mContext,16f));
		
		mCDDisk.setClickable(true);//let subview can eat touch event
		// Gives the disk a back reference so it can call into this controller.
		mCDDisk.mViewController=this;
		
		
	}
	
	/**
	 * The null checks let the delayed swap runnables run harmlessly after cleanup has nulled the
	 * buttons.
	 */
	public void showPlayBtn() {
		if (mPlayBtn != null)
			mPlayBtn.setVisible(true);
	}

	public void hidePlayBtn() {
		if (mPlayBtn != null)
			mPlayBtn.setVisible(false);
	}

	public void showPauseBtn() {
		if (mPauseBtn != null)
			mPauseBtn.setVisible(true);
	}

	public void hidePauseBtn() {
		if (mPauseBtn != null)
			mPauseBtn.setVisible(false);
	}

	private class OnPauseButtonClick implements GLView.OnClickListener {

		@Override
		public void onClick(GLView v) {
			onPauseButtonClick(true);

		}

	}

	private class OnPlayButtonClick implements GLView.OnClickListener {

		@Override
		public void onClick(GLView v) {

			onPlayButtonClick(true);
		}

	}

	/**
	 * Remembers the last percent during a drag and seeks once, when the drag ends.
	 */
	private class OnSeekBar implements GLSeekBar.OnSeekBarListener {
		private float mPercent;
		private boolean mDoNothingFlag;
		
		@Override
		public void onStartChange() {

			// While this is set, refreshNow leaves the seek bar alone so the drag is not
			// overwritten.
			mIsSeekingFlag = true;
		}

		@Override
		public void onEndChange() {
			mIsSeekingFlag = false;
			// Skips the seek when the last change arrived while the shaft was unready.
			if(!mDoNothingFlag) {
				if (mSeekBar.isChanged()) {
					mPlayer.seekTo(mPercent);
				}
			}
		}

		@Override
		public void onSeekBarChaned(float percent, GLSeekBar bar) {
			// An unready shaft snaps the bar back to 0 and cancels the pending seek.
			if(AnimationController.isShaftUnReady()) {
				mDoNothingFlag=true;
				mSeekBar.setProgress(0);
			}else {
				mDoNothingFlag=false;
				mPercent = percent;
			}
		}
	}
	/**
	 * isNeedPlayerAction is true for real user or track-change actions. The refresh loop passes
	 * false, which skips the debounce and the player call but still updates the buttons and the
	 * disk rotation.
	 */
	public void onPlayButtonClick(boolean isNeedPlayerAction) {
		if(!mListView.canIPlayOrPauseMusic()) {
			return;
		}
		
		if(isNeedPlayerAction) {
			if(mPlayDefentTimer==null) {
				mPlayDefentTimer=new MyTimer();
			}else {
				mPlayDefentTimer.computeTime();
				if(mPlayDefentTimer.getLastTime()<0.4f) {
					return;
				}
			}
			mPlayDefentTimer.inti();
		}
		// When the shaft is unready, a play request picks a disk instead of starting playback.
		// This also happens from refreshNow if the player reports playing.
		if (AnimationController.isShaftUnReady()) {// if shaft is in the deep
																	// loop,and
																	// trie to
																	// play,enable
																	// the shaft
			mListView.pickDiskNow();
		} else if (AnimationController.isShaftReady()) {
			if(isNeedPlayerAction) {
				mPlayer.onPlay();
			}
			

			// The swap is scheduled only once, and only if the play button is visible, so repeated
			// refreshes do not stack runnables.
			if (!mBtnSwitching&&mPlayBtn.isVisible()) {
				mBtnSwitching = true;
				mPlayBtn.postDelayed(new Runnable() {
					@Override
					public void run() {
						mBtnSwitching = false;
						hidePlayBtn();
						showPauseBtn();
					}
				}, 200);
			}
			AnimationController.resumeCdRotation();
		}
	
	}

	/**
	 * There is no unready-shaft branch here, so pause does nothing unless the shaft is ready.
	 */
	public void onPauseButtonClick(boolean isNeedPlayerAction) {
		if(mBtnSwitching) {
			return;
		}
		
		if(!mListView.canIPlayOrPauseMusic()) {
			return;
		}
		
		if(isNeedPlayerAction) {
			if(mPlayDefentTimer==null) {
				mPlayDefentTimer=new MyTimer();
			}else {
				mPlayDefentTimer.computeTime();
				if(mPlayDefentTimer.getLastTime()<0.4f) {
					return;
				}
			}
			mPlayDefentTimer.inti();
		}
		
		if(AnimationController.isShaftReady()) {
			if(isNeedPlayerAction) {
				mPlayer.onPause();
			}
			
			if (!mBtnSwitching&&mPauseBtn.isVisible()) {
				mBtnSwitching = true;
				mPauseBtn.postDelayed(new Runnable() {
					@Override
					public void run() {
						mBtnSwitching = false;
						hidePauseBtn();
						showPlayBtn();
					}
				}, 200);
			}
			AnimationController.paseuCdRotation();
		}
	}
	
	/**
	 * Returns the delay before the next refresh. It returns 0, without touching any view, when
	 * there is no player.
	 */
	private long refreshNow() {
		long ret = REFRESH_DURATION;
		if (mPlayer == null) {
			return 0;
		}

		PlayListInfo list=(PlayListInfo)mPlayer.getFileInfo();
		if (list != null) {
			AudioFile file = null;
			long currentId =mPlayer.getCurrentMusicInfo();
			// Linear search for the entry whose dbId equals the player's current id; if none
			// matches, both text wrappers are hidden.
			for(AudioFile f :list.files) {
				if(currentId==f.dbId) {
					file=f;
					break;
				}
			}
			if (file != null) {

				mCurrentTimeWrapper.setVisible(true);
				mMusicTitleWrapper.setVisible(true);
				int totalTime = (int) mPlayer.getMusicDuration();
				int currentTime = (int) mPlayer.getMusicCurrentPosition();
				if (!mIsSeekingFlag) {
					mSeekBar.setMax(totalTime);
					mSeekBar.setProgress(currentTime);
				}

				// Example: totalTime 185000 ms gives 185 s, which is minute 3, second 5.
				String totleTimeString = TimeTools.getFormartedTime(totalTime/ 1000 / SECOND_PER_MINUTE,
																	totalTime/ 1000 % SECOND_PER_MINUTE);

				String currentTimeString = TimeTools.getFormartedTime(currentTime / 1000 / SECOND_PER_MINUTE,
																	  currentTime / 1000 % SECOND_PER_MINUTE);

				mCurrentTimeWrapper.setText(currentTimeString + "/"+ totleTimeString);

			} else {
				mCurrentTimeWrapper.setVisible(false);
				mMusicTitleWrapper.setVisible(false);

			}

		} else {
			mCurrentTimeWrapper.setVisible(false);
			mMusicTitleWrapper.setVisible(false);
		}
		// Syncs the buttons and CD rotation with the player's real state by calling the click
		// handlers with false.
		if(mPlayer!=null&&mPlayer.isMusicPlaying()) {
			onPlayButtonClick(false);
		}else {
			onPauseButtonClick(false);
		}

		return ret;
	}

	/**
	 * Created with no Looper, so it runs on the thread that constructed this controller, and it
	 * handles only REFRESH.
	 */
	private final Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			long next = 0;
			switch (msg.what) {

			case REFRESH:
				next = refreshNow();
				queueNextRefresh(next);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Removing pending REFRESH messages keeps at most one queued. When refreshing is off, the
	 * obtained message is simply not sent.
	 */
	public void queueNextRefresh(long delay) {

		Message msg = mHandler.obtainMessage(REFRESH);
		mHandler.removeMessages(REFRESH);
		if (mIsRefresh) {
			mHandler.sendMessageDelayed(msg, delay);
		}

	}

	@Override
	public void onNext() {
		if(mListView.canIChangeMusic() && AnimationController.isShaftReady()&& mCDDisk.isDiskVisible()) {
			
			mShaft.stopTailDisplaying();
			mCDDisk.playNextMusicAnimation(new Runnable() {
				@Override
				public void run() {
					mCDDisk.postDelayed(new Runnable() {
						@Override
						public void run() {
							mPlayer.onNext();
							if(!mPlayer.isMusicPlaying()) {
								onPlayButtonClick(true);
							}else {
								mShaft.startTailDisplaying();
							}
							
						}
					}, 40);
				}
			});
		}
			
	}


	@Override
	public void onPre() {
		if(mListView.canIChangeMusic() && AnimationController.isShaftReady()&& mCDDisk.isDiskVisible()) {
			mShaft.stopTailDisplaying();
			mCDDisk.playPreMusicAnimation(new Runnable() {
				@Override
				public void run() {
					mCDDisk.postDelayed(new Runnable() {
						@Override
						public void run() {
							mPlayer.onPre();
							if(!mPlayer.isMusicPlaying()) {
								onPlayButtonClick(true);
							}else {
								mShaft.startTailDisplaying();
							}
							
						}
					}, 40);
				}
			});
		}
		
	}

	/**
	 * Rebinds the mode view to the new player and shows its current mode.
	 */
	public void setPlayer(Player player) {
		mPlayer = player;
		if(mModeSwicthView!=null) {
			mModeSwicthView.setOnModeSwitchListener(mPlayer);
			mModeSwicthView.setplayMode(mPlayer.getPlayMode());
		}
	}

	
	/**
	 * A one-off refresh that leaves the Handler schedule unchanged.
	 */
	public void refreshButtonStatue() {
		refreshNow();
	}

	/**
	 * Posts the update to the view's queue and rechecks the wrapper there, since cleanup may null
	 * it before the runnable runs.
	 */
	public void setCurrentDisplayName(final String trackname) {
		if (mMusicTitleWrapper != null && trackname != null) {
			
			mMusicTitleWrapper.post(new Runnable() {
				
				@Override
				public void run() {
					if (mMusicTitleWrapper != null) {
						mMusicTitleWrapper.setText(trackname);
						mMusicTitleWrapper.setMarqueeEnabled(-1);
						mMusicTitleWrapper.requestFocus();
						mMusicTitleWrapper.requestLayout();
					}
				}
			});
		}
	}
	

}
