package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import com.evrotia.gl.animation.Animation;

/**
 * Hides the sort view when its animation ends
 */
class ToolBarHideListener implements com.evrotia.gl.animation.Animation.AnimationListener
{

	/**
	 * Outer class refer
	 */
	final GLMusicPlayListView	view;

	ToolBarHideListener(GLMusicPlayListView playListView)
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
		// Hides the sort view after its animation ends.
		view.sortView.setVisible(false);
		view.sortView.setClickable(false);
	}

}
