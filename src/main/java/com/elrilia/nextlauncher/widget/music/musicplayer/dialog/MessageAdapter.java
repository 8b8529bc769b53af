/*
 * Supplies the rows of the file details list. Row i pairs the i-th label (name, author, album,
 * time, path) with values[i]. The count comes from values, so values can hold at most five
 * entries, in that order.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.dialog;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrilia.nextlauncher.widget.music.R;

public class MessageAdapter extends BaseAdapter {
	/**
	 * These fields are reassigned on every getView call and only hold the views of the most
	 * recently bound row.
	 */
	private TextView titleText;
	private TextView nameText;
	private String[] titles;
	private String[] values;

	final MessageDialogActivity owner;

	public MessageAdapter(MessageDialogActivity owner, String[] values) {
		this.owner = owner;
		Resources res = owner.getResources();
		this.titles = new String[] {
				res.getString(R.string.files_name),
				res.getString(R.string.files_author),
				res.getString(R.string.files_album),
				res.getString(R.string.files_time),
				res.getString(R.string.files_path)
		};
		this.values = values;
	}

	@Override
	public int getCount() {
		return values.length;
	}

	@Override
	public Object getItem(int position) {
		// The position itself serves as the item; the list doesn't use the item for anything else.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are inflated only when no recycled view is passed in, but both texts are bound on
		// every call, so a reused row never shows old text.
		if (convertView == null) {
			LayoutInflater flater = LayoutInflater.from(owner);
			convertView = flater.inflate(R.layout.messagelistview, null);
		}
		nameText = (TextView) convertView.findViewById(R.id.message_name);
		titleText = (TextView) convertView.findViewById(R.id.message_title);
		titleText.setText(titles[position]);
		nameText.setText(values[position]);
		return convertView;
	}

}
