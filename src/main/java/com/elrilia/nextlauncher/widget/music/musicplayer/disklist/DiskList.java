/*
 * Contract for a drawable list of disk boxes. Boxes are added or cleared, the layout comes from an
 * angle, a radius length and a path manager, and box open and close events are passed on.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.disklist;

import com.elrilia.nextlauncher.widget.music.musicplayer.disk.diskbox.IBox;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;
import com.elrilia.nextlauncher.widget.music.path.IPathManeger;
import com.evrotia.gl.render.GlCanvas;

public interface DiskList {


	public void drawList(GlCanvas canvas); 
	
	public void addDisk(IBox disk);
	
	public void cleanList();
	
	public void pickDiskNow();
	
	public void onBoxStartOpening();
	
	public void onBoxClosed();
	
	public void setList(float partangle, float radlength, IPathManeger path);
	
	public void setCurrentList(PlayListInfo listinfo);
	
}
