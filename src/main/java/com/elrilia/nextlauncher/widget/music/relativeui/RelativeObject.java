/*
 * Contract for an object drawn at a relative position along a PathManeger path, with an animation,
 * world size and visibility, but with no pause or resume calls.
 */
package com.elrilia.nextlauncher.widget.music.relativeui;

import com.elrilia.nextlauncher.widget.music.path.PathManeger;
import com.elrilia.nextlauncher.widget.music.relativeui.animation.MusicAnimation;
import com.evrotia.gl.render.GlCanvas;

public interface RelativeObject extends RelativeUI {
	void drawSeflt(GlCanvas canvas);
	boolean isNeedToDraw();
	void setPath(PathManeger pathList);
	void setAnimation(MusicAnimation anime);
	void startAnimation();
	void setWorldSize(int width, int height);
	void setDiskVisible(boolean visible);
}
