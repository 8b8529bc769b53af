package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

/**
 * Remembers a value of the gridview to check later whether it is unchanged
 */
class GLSlideGridSnapshot
{
	final GLSlideGridView gridView;
	private int snapshotValue;

	GLSlideGridSnapshot(GLSlideGridView gridView) {
		this.gridView = gridView;
	}

	public void takeSnapshot()
	{
		// Stores the grid's current value; isSnapshotValid compares against it later.
		snapshotValue = gridView.getWindowAttachCount();
	}

	/**
	 * Check if the snapshot valid
	 * 
	 * @return valid or not
	 */
	public boolean isSnapshotValid()
	{
		// Valid only while aD holds and the value still equals the one stored, so stale tasks do
		// nothing.
		return gridView.hasWindowFocus() && gridView.getWindowAttachCount() == snapshotValue;
	}
}
