/*
 * A relative layout row that inflates the singlechoiceitem layout and exposes setters for its
 * label and its indicator icon. SiglechoiceAcitivity marks the chosen row by switching the icon
 * drawable.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrilia.nextlauncher.widget.music.R;

public class SinglechoiceItem extends RelativeLayout {
	private Context context;
	private TextView textView;
	private ImageView iconView;

	public SinglechoiceItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SinglechoiceItem(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * Both constructors call this. The layout is inflated without a parent and then added as this
	 * view's only child.
	 */
	public void init(Context context) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.singlechoiceitem, null);
		textView = (TextView) view.findViewById(R.id.singlechoiceitem_text);
		iconView = (ImageView) view.findViewById(R.id.singlechoiceitem_image);
		this.addView(view);
	}

	/**
	 * Takes a string resource id, not literal text.
	 */
	public void setText(int id) {
		textView.setText(id);
	}
	
	public void setIconResource(int id) {
		iconView.setImageResource(id);
	}
}
