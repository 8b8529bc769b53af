package com.elrilia.nextlauncher.widget.music.relativeui.animation;

/**
 * Time-driven animation contract: callers poll getRelativePositionNow each frame, and durations
 * are in seconds.
 */
public interface IMusicAnimation{
	//获取相对位置
	public float getRelativePositionNow();
	//animation end listener
	public void setOnAnimationEndListenenr(OnAnimationEndListenenr endListenenr);
	//start animation
	public void startAnimation();
	//set duration(second)
	public void setDuration(float duration);
	//set if loop enable
	public void setLooping(boolean isOn);
	//if animation end
	public boolean isAnimationEnd();
	//pause
	public void pauseAnime();
	//resume
	public void resumeAnime();
	//is playing
	public boolean isPlaying();
}
