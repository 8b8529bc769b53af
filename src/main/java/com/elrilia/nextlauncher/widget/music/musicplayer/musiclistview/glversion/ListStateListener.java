/*
 * Callbacks for the list being shown or hidden and for its index changing.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

/**
 * 当前列表的显示/隐藏状态监听接口
 */
public interface ListStateListener {
	/**
	 * 当列表的显示/隐藏状态改变时，会调用此方法
	 */
	void onShow();
	
	void onHide();
	/**
	 * 当列表的坐标值改变时，会调用此方法
	 */	
	void onIndexChanged(int index);

}
