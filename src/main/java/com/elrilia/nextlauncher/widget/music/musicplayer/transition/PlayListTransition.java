/*
 * Switches one container between a main view and a play list, using chains of translate and fade
 * animations whose listeners start each next step. showMain slides the main view's up and bottom
 * parts out in two stages each; when the up part's second stage ends, openPlayList swaps the play
 * list in and slides and fades it in. closePlayList runs the reverse: the play list slides out,
 * then showMainView swaps the main view back and its two parts return in two stages. The
 * animations are built once, by setViews or switchFromPlayList.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.transition;

import android.content.Context;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion.GLMusicPlayListView;
import com.elrilia.nextlauncher.widget.music.util.DisplayUtils;
import com.elrilia.nextlauncher.widget.music.util.FrameTimer;
import com.evrotia.gl.animation.Translate3DAnimation;
import com.evrotia.gl.view.GLFrameLayout;
import com.evrotia.gl.view.GLView;
import com.evrotia.gl.view.GLViewGroup;

public class PlayListTransition extends GLViewGroup {
	private Translate3DAnimation mainUpShowAnim;
	/**
	 * Package-visible so that MainUpShowListener can start it and SwitchCallbackListener can
	 * restore its listener.
	 */
	Translate3DAnimation mainSlideAnim;
	/**
	 * The default end listener, kept here so SwitchCallbackListener can reattach it after a
	 * switch.
	 */
	com.evrotia.gl.animation.GLAnimationListener mainSlideListener;
	private Translate3DAnimation mainBottomSlideAnim;
	private Translate3DAnimation playListShowAnim;
	private Translate3DAnimation playListHideAnim;
	private Translate3DAnimation mainUpReturnAnim;
	private Translate3DAnimation mainBottomReturnAnim;
	private com.evrotia.gl.animation.AlphaAnimation playListFadeOutAnim;
	private com.evrotia.gl.animation.AlphaAnimation playListFadeInAnim;
	private GLFrameLayout container;
	GLView mainView;
	GLView playList;

	FrameTimer timer = new FrameTimer();

	public PlayListTransition(Context context) {
		super(context);
	}

	public void setViews(GLFrameLayout container, GLView mainView,
			GLView playList) {
		this.container = container;
		this.mainView = mainView;
		this.playList = playList;
		// Animations are built only on the first call; later calls only replace the views, which
		// the listeners read through this object.
		if (mainUpShowAnim == null) {
			initAnimations();
		}
	}

	private void initAnimations() {
		mainUpShowAnim = new Translate3DAnimation(0, 0, 0, DisplayUtils
				.dipToPx(getContext(), -50), 0, 0);
		mainUpShowAnim.setDuration(150);
		mainUpShowAnim.setAnimationListener(new MainUpShowListener(this));
		// Carries on from the -50 dp where mainUpShowAnim ends, so the up part moves 0 → -50 → 240
		// dp over 150 + 250 ms without a jump.
		mainSlideAnim = new Translate3DAnimation(0, 0, DisplayUtils.dipToPx(getContext(),
				-50), DisplayUtils.dipToPx(getContext(), 240), 0, 0);
		mainSlideAnim.setDuration(250);
		mainSlideAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		mainSlideListener = new MainSlideListener(this);
		mainSlideAnim.setAnimationListener(mainSlideListener);
		mainBottomSlideAnim = new Translate3DAnimation(0, 0, 0, DisplayUtils
				.dipToPx(getContext(), 50), 0, 0);
		mainBottomSlideAnim.setDuration(150);
		mainBottomSlideAnim.setAnimationListener(new BottomOutListener(this));

		playListShowAnim = new Translate3DAnimation(DisplayUtils.dipToPx(getContext(),
				320), DisplayUtils.dipToPx(getContext(), -50), 0, 0, 0, 0);
		playListShowAnim.setDuration(250);
		playListShowAnim.setAnimationListener(new PlayListInListener(this));

		playListHideAnim = new Translate3DAnimation(0, DisplayUtils.dipToPx(getContext(),
				-50), 0, 0, 0, 0);
		playListHideAnim.setDuration(150);
		playListHideAnim.setAnimationListener(new PlayListOutListener(this));

		mainUpReturnAnim = new Translate3DAnimation(0, 0, DisplayUtils
				.dipToPx(getContext(), 240), DisplayUtils.dipToPx(getContext(), -50), 0, 0);
		mainUpReturnAnim.setDuration(250);
		mainUpReturnAnim.setInterpolator(new DecelerateInterpolator());
		mainUpReturnAnim.setAnimationListener(new MainUpInListener(this));

		mainBottomReturnAnim = new Translate3DAnimation(0, 0, DisplayUtils
				.dipToPx(getContext(), -240), DisplayUtils.dipToPx(getContext(), 50), 0, 0);
		mainBottomReturnAnim.setDuration(250);
		mainBottomReturnAnim.setInterpolator(new DecelerateInterpolator());
		mainBottomReturnAnim.setAnimationListener(new BottomInListener(this));

		playListFadeOutAnim = new com.evrotia.gl.animation.AlphaAnimation(1, 0);
		playListFadeOutAnim.setDuration(400);
		playListFadeOutAnim.setFillAfter(true);
		playListFadeInAnim = new com.evrotia.gl.animation.AlphaAnimation(0, 1);
		playListFadeInAnim.setDuration(400);
	}

	public final void openPlayList() {
		// Clearing the container first leaves the play list as its only child; the cast requires
		// playList to be a GLMusicPlayListView.
		container.removeAllViews();
		container.addView(playList);
		((GLMusicPlayListView) playList).onResume();
		playList.findViewById(R.id.playlist_content).startAnimation(playListShowAnim);
		playList.findViewById(R.id.playlist_background).startAnimation(playListFadeInAnim);
		playList.findViewById(R.id.playlist_background).setEnabled(false);
	}

	final void showMainView() {
		container.removeAllViews();// 把playList清掉
		container.addView(mainView);// 把mainView 出来
		// Both parts start their return together; MainUpInListener and BottomInListener then add
		// the settling slides.
		mainView.findViewById(R.id.main_view_up_part).startAnimation(mainUpReturnAnim);
		mainView.findViewById(R.id.main_layout_bottom_view).startAnimation(mainBottomReturnAnim);
	}

	public void showMain() {
		// Set before the animations start; the up chain (via MainSlideListener) and the bottom
		// chain (via BottomSlideDoneListener) each clear it, both after 400 ms.
		mainView.setAnimating(true);
		mainView.findViewById(R.id.main_view_up_part).startAnimation(mainUpShowAnim);
		mainView.findViewById(R.id.main_layout_bottom_view).startAnimation(mainBottomSlideAnim);
		if (playList != null) {
			// 更新playlist选中状态
			((GLMusicPlayListView) playList).updateSelectedIndex();
		}
	}

	public void closePlayList() {
		// The play list stays marked as animating until PlayListOutDoneListener clears it; onPause
		// runs before the slide-out starts.
		playList.setAnimating(true);
		((GLMusicPlayListView) playList).onPause();
		playList.findViewById(R.id.playlist_content).startAnimation(playListHideAnim);
		playList.findViewById(R.id.playlist_background).startAnimation(playListFadeOutAnim);
		playList.findViewById(R.id.playlist_background).setEnabled(false);
	}

	public void switchFromPlayList(GLView newMain, Runnable callback) {
		this.mainView = newMain;
		if (mainUpShowAnim == null) {
			initAnimations();
		}
		// Swaps the slide's end listener so the callback runs in place of openPlayList;
		// SwitchCallbackListener restores mainSlideListener when it fires.
		mainSlideAnim.setAnimationListener(new SwitchCallbackListener(this, callback));
		showMain();
	}
}
