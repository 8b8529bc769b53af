/*
 * In grid edit mode, opens DialogActivity in mode 2 with the first selected cell's name as the old
 * name, stores that playlist's id in view.unusedLong, sets the MainActivity context's
 * mDontQuitFlag and registers the view's create receiver.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import android.content.Intent;

import com.elrilia.nextlauncher.widget.music.musicactivity.MainActivity;
import com.elrilia.nextlauncher.widget.music.musicplayer.dialog.DialogActivity;
import com.elrilia.nextlauncher.widget.music.musicwidget.mediautil.PlayListInfo;

import java.util.List;

/**
 * Rename play item operation
 * 
 * 
 */
class RenamePlayListTask implements Runnable
{

	/**
	 * Outer class refer
	 */
	final GLMusicPlayListView	view;

	RenamePlayListTask(GLMusicPlayListView playListView)
	{
		this.view = playListView;
	}

	/**
	 * Rename operation
	 */
	@Override
	public void run()
	{
		if (view.playListGrid.isEditMode())
		{
			Intent intent = new Intent(view.context, DialogActivity.class);
			List selectedCells = view.playListGrid.getSelectedItems();
			// Only the first selected cell is used, so the selection must not be empty here.
			NamedGridCell cell = (NamedGridCell) selectedCells.get(0);
			String oldName = cell.name;
			// The id comes from playListInfos at the cell's columnIndex, not from the cell itself.
			view.unusedLong = ( (PlayListInfo) (view.playListInfos.get(cell.columnIndex))).id;
			intent.putExtra("dialogactivity_mode", 2);
			intent.putExtra("rename_list_name", oldName);
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			view.context.startActivity(intent);
			( (MainActivity) view.context).mDontQuitFlag = true;
			view.registerCreateReceiver();
		}
	}
}
