package com.elrilia.nextlauncher.widget.music.relativeui.animation;

/**
 * Same contract as IMusicAnimation but without the pause, resume and playing queries.
 */
public interface MusicAniamtion{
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
}
