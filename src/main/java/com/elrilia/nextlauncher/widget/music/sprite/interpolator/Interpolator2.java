package com.elrilia.nextlauncher.widget.music.sprite.interpolator;

/**
 * Time-driven value source. getValue advances the time, so call it once per frame.
 */
public interface Interpolator2 {
	void pause();

	void resume();

	void start();

	void setDuration(float duration);

	void setListener(AnimationListener listener);

	boolean isRunning();
    
    /**
     * Whether this animation has finished.
     * 
     * @return true if finished
     */
    boolean isFinished();

    /**
     * @return the current value of the animation. 
     */
	float getValue();
}
