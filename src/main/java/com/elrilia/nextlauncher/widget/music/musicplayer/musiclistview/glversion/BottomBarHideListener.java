package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import com.evrotia.gl.animation.Animation;

/**
 * Hides the add view when its animation ends
 */
class BottomBarHideListener implements com.evrotia.gl.animation.Animation.AnimationListener
{

	/**
	 * Outer class refer
	 */
	final GLMusicPlayListView	view;

	BottomBarHideListener(GLMusicPlayListView playListView)
	{
		this.view = playListView;
	}

	/**
	 * 开始
	 */
	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	/**
	 * 重复
	 */
	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}

	/**
	 * 结束
	 */
	@Override
	public void onAnimationEnd(Animation animation)
	{
		// Hides the add view after its animation ends.
		view.addView.setVisible(false);
		view.addView.setClickable(false);
	}

}
