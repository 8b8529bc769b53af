package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view.playerinterface;

/**
 *	处理切换的动画前后通知
 */
public interface IMusicSwitchListener {
	/**
	 * 切换动画前通知
	 */
	public void onSwitchAnimeStart();
	/**
	 * 切换动画完成
	 */
	public void onSwitchAnimeEnd();
}
