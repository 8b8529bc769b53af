package com.elrilia.nextlauncher.widget.music.scanview;

import android.view.View;

import java.util.ArrayList;

/**
*实现ListView里面child控件的点击选择监听函数
*/
 class SelectClickListener implements View.OnClickListener {
	final FolderListAdapter adapter;
	private final int position;

	SelectClickListener(FolderListAdapter folderListAdapter, int position) {
		this.adapter = folderListAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (((FileSelector)adapter.files.get(position)).getIsSelect()) {
			((FileSelector) adapter.files.get(position)).setIsSelect(false);										
		} else {
			((FileSelector) adapter.files.get(position)).setIsSelect(true);
		}
        boolean allSelect = false;
		// After the loop, allSelect means at least one row is unchecked.
		for(FileSelector selector : (ArrayList<FileSelector>)adapter.files){
            if(!selector.getIsSelect()){
            	allSelect = true;
            }
		}
		// Any unchecked row clears the select-all state, which the scan reads as every row
		// checked; all checked sets it.
		if(allSelect){
			adapter.scanView.updateSelectAll(false);
		}
		if(!allSelect){
            adapter.scanView.updateSelectAll(true);
		}
  	    adapter.notifyDataSetChanged();
	}
}
