package com.elrilia.nextlauncher.widget.music.musicplayer.musicwidget.view.playerinterface;

/**
 *	控制是否允许接收touch事件
 */
public interface ITouchEventLockAble {
	
	/**
	 * 锁上事件
	 */
	public void lockTouchEvent();
	/**
	 * 解锁事件
	 */
	public void unLockTouchEvent();
}
