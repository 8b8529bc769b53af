// Stand-in for the launcher's GL view framework: a view group whose children come from an adapter, with item click listeners.
package com.evrotia.gl.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.evrotia.gl.view.GLView;
import com.evrotia.gl.view.GLViewGroup;

public abstract class GLAdapterView extends GLViewGroup {
	public static final String TEXT_KEY = "text";
	public static final String NUM_KEY = "num";
	public static final String IMAGE_BITMAP_KEY = "image_bitmap";
	public boolean dataChanged;
	protected int selectedPosition = -1;
	private GLListAdapter mAdapter;
	private OnItemClickListener mOnItemClickListener;
	private OnItemLongClickListener mOnItemLongClickListener;

	public GLAdapterView(Context context) {
		super(context);
	}

	public GLAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GLAdapterView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public GLAdapter getAdapter() {
		return mAdapter;
	}

	public void setAdapter(GLListAdapter adapter) {
		mAdapter = adapter;
		dataChanged = true;
		requestLayout();
	}

	/** Runs once the adapter's data has settled: the view is drawn again with its selection. */
	static void performDelayedStateChange(GLAdapterView view) {
		view.invalidate();
	}

	public GLView getSelectedView() {
		return null;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		mOnItemLongClickListener = listener;
		setLongClickable(true);
	}

	public OnItemLongClickListener getOnItemLongClickListener() {
		return mOnItemLongClickListener;
	}

	public boolean performItemClick(GLView view, int position, long id) {
		if (mOnItemClickListener != null) {
			mOnItemClickListener.onItemClick(this, view, position, id);
			return true;
		}
		return false;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}
}
