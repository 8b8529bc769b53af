/*
 * Supplies the scan folder list from a raw list of FileSelector items and draws each row's name
 * and a check icon. The icon has three states: checked when the item is selected, partly checked
 * when only its all-data flag is set, and unchecked otherwise. When a ScanView is attached,
 * tapping the icon toggles the item through SelectClickListener. setFiles swaps the backing list,
 * and the caller must then call notifyDataSetChanged.
 */
package com.elrilia.nextlauncher.widget.music.scanview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrilia.nextlauncher.widget.music.R;

import java.util.ArrayList;

/**
*数据适配器
*/
public class FolderListAdapter extends BaseAdapter {
	private Context context;
	ArrayList files; 
	ScanView scanView;

	/**
	 * Without a ScanView (the ignore list) the row itself takes the click, not its icon.
	 */
	public FolderListAdapter(Context context, ArrayList files) {
		this(context, files, null);
	}

	public FolderListAdapter(Context context, ArrayList files, ScanView scanView) {
		this.context = context;
		this.files = files;
		this.scanView = scanView;
	}

	@Override
	public int getCount() {		
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the FileSelector, so callers index the backing list
		// directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are recycled, so every bound property (text, icon and listener) is set again
			// below for each position.
			convertView = LayoutInflater.from(context).inflate(R.layout.scan_view_list_item,null);
		}

		TextView foldName = (TextView) convertView.findViewById(R.id.scan_view_folder_name);
		final ImageView select = (ImageView) convertView.findViewById(R.id.scan_view_select);	
		foldName.setText(((FileSelector) files.get(position)).getFolderName());
		
		if (((FileSelector) files.get(position)).getIsSelect()) {
			select.setImageResource(R.drawable.scan_view_select);
		} else if(((FileSelector) files.get(position)).getIsAllData()) {
			select.setImageResource(R.drawable.scan_view_not_all_select);
		} else {
			select.setImageResource(R.drawable.scan_view_unselect);
		}

		// A new listener is set on each bind so that a recycled icon toggles the item at its
		// current position rather than an earlier one.
		if (scanView != null)
			select.setOnClickListener(new SelectClickListener(this, position));
		
		return convertView;
	}
	
	public void setFiles(ArrayList list) {
		this.files = list;
	}
}
