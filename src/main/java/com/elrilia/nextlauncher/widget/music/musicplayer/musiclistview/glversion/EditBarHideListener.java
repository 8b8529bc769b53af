package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import com.evrotia.gl.animation.Animation;

/**
 * Hides the refresh view when its animation ends
 */
class EditBarHideListener implements com.evrotia.gl.animation.Animation.AnimationListener
{

	/**
	 * Outer class refer
	 */
	final GLMusicPlayListView	view;

	EditBarHideListener(GLMusicPlayListView playListView)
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
		// Hides the refresh view after its animation ends, not before, so the animation stays
		// visible.
		view.refreshView.setVisible(false);
		view.refreshView.setClickable(false);
	}

}
