package com.elrilia.nextlauncher.widget.music.relativeui;

/**
 * Scroll state measured in view counts.
 */
public interface RelativeScroll {
	/**
	 * 瞬时滚动某个序号的view
	 * 
	 * @param position
	 */
	void scrollTo(float position);

	/**
	 * 滚动某个偏移值（单位位相对于view的个数）
	 * 
	 * @param deltaPos
	 */
	void scrollBy(float deltaPos);

	/**
	 * 开始滚动一段距离
	 * 
	 * 
	 * @param position
	 */
	void smoothScrollTo(float position);

	/**
	 * 获取当前的位置
	 */
	float getPosNow();

	/**
	 * 获取当前是否正在滚动
	 */
	boolean isScrolling();

	/**
	 * 设置滚动的最大值
	 * 
	 * @param max
	 */
	void setMax(float max);

	void stopScrolling();

}
