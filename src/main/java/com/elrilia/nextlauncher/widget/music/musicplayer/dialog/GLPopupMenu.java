/*
 * A GL-rendered popup menu that inflates menu_list with sort, new-list and setting rows and
 * forwards their clicks to a MenuActionListener. showMenu and hideMenu run 200 ms linear scale
 * animations pivoted on the view's top-right corner. The three listener classes set the
 * package-visible opened flag while those animations run. Hiding also fades out the MenuContainer
 * given to setContainer and hides it at the end, so setContainer must be called before hideMenu.
 * releaseViews cleans up the three item views and then this view.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.elrilia.nextlauncher.widget.music.R;
import com.evrotia.gl.animation.AlphaAnimation;
import com.evrotia.gl.animation.ScaleAnimation;
import com.evrotia.gl.view.GLLayoutInflater;
import com.evrotia.gl.view.GLLinearLayout;
import com.evrotia.gl.view.GLView;
import com.evrotia.gl.view.OnGLClickListener;

public class GLPopupMenu extends GLLinearLayout implements OnGLClickListener {
	private Context context;
	private GLLinearLayout sortItem;
	private GLLinearLayout addListItem;
	private GLLinearLayout settingItem;
	private MenuActionListener listener;
	/**
	 * Shared with the close listeners, which hide it; it must be set before any hide.
	 */
	MenuContainer container;
	/**
	 * True only while an open or close animation is running, not while the menu simply stays
	 * visible, because both listeners clear it when their animation ends.
	 */
	boolean opened = false;

	public GLPopupMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GLPopupMenu(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		GLLayoutInflater mInflater = GLLayoutInflater.from(this.context);
		GLView view = mInflater.inflate(R.layout.menu_list, null);
		sortItem = (GLLinearLayout) view.findViewById(R.id.menu_sort);
		addListItem = (GLLinearLayout) view.findViewById(R.id.menu_add_newlist);
		settingItem = (GLLinearLayout) view.findViewById(R.id.menu_setting);
		addView(view);
		sortItem.setOnClickListener(this);
		addListItem.setOnClickListener(this);
		settingItem.setOnClickListener(this);
	}

	public void setListener(MenuActionListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(GLView v) {
		int id = v.getId();
		switch (id) {
		case R.id.menu_sort :
			// setListener must be called before any row can be clicked, because the listener is
			// called directly here.
			listener.onSortClick();
			break;

		case R.id.menu_add_newlist :
			listener.onAddListClick();
			break;

		case R.id.menu_setting :
			listener.onSettingClick();
			break;

		default :
			break;
		}

	}

	public void hideImmediately() {
		setVisibility(View.GONE);
	}

	public void showMenu() {

		// Grows from 0 to full size with the pivot at 100% of the width and 0% of the height, so
		// the menu unfolds from its top-right corner.
		ScaleAnimation scale = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		scale.setDuration(200);
		scale.setInterpolator(new LinearInterpolator());
		startAnimation(scale);
		scale.setAnimationListener(new PopupOpenListener(this));
	}

	public void hideMenu() {
		ScaleAnimation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		scale.setInterpolator(new LinearInterpolator());
		scale.setDuration(200);
		startAnimation(scale);
		scale.setAnimationListener(new PopupCloseListener(this));
	}
	
	public void setContainer(MenuContainer container) {
		this.container = container;
	}
	
	public boolean isOpened() {
		return opened;
	}
	
	/**
	 * Called when the close animation starts, so the container fade runs alongside the menu
	 * shrinking. The container is disabled before its fade begins.
	 */
	public void hideContainer() {
		AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
		alpha.setDuration(200);
		container.setEnabled(false);
		alpha.setInterpolator(new LinearInterpolator());
		container.startAnimation(alpha);
		alpha.setAnimationListener(new PopupCloseEndListener(this));
	}

	public void releaseViews() {
		sortItem.cleanup();
		addListItem.cleanup();
		settingItem.cleanup();
		super.cleanup();
	}
}
