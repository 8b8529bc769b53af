/*
 * Contract for an object placed along a path by its relative position. It draws itself, reports
 * whether to draw, takes a path, animation and world size, and starts, pauses and resumes its
 * animation.
 */
package com.elrilia.nextlauncher.widget.music.relativeui;

import com.elrilia.nextlauncher.widget.music.path.IPathManeger;
import com.elrilia.nextlauncher.widget.music.relativeui.animation.IMusicAnimation;
import com.evrotia.gl.render.GlCanvas;

public interface IRelativeObject extends IRelativeUI {
	void drawSeflt(GlCanvas canvas);
	boolean isNeedToDraw();
	void setPath(IPathManeger pathList);
	void setAnimation(IMusicAnimation anime);
	void startAnimation();
	void setWorldSize(int width, int height);
	void setDiskVisible(boolean visible);
	void pauseAnime();
	void resumeAnime();
}
