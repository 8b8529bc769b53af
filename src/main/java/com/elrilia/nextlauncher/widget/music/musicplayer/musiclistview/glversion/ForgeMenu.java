/*
 * Lays out a row of equal-weight menu entries, each inflated from forgemenu_item with an icon, a
 * title and a clickable mask, and tracks each ForgeMenuItem's slot through its position field.
 * showItem appends an entry and records its child index. clearItem, selectItem and moveItem later
 * look up that child by position to gray it out, re-enable it, or hand the slot to another item. A
 * position of -1 marks an item with no slot. showMenu and hideMenu play cached fade-and-slide
 * animations that are built on first use.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.glversion;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.ForgeMenuItem;
import com.evrotia.gl.animation.AnimationSet;
import com.evrotia.gl.animation.TranslateAnimation;
import com.evrotia.gl.view.GLLayoutInflater;
import com.evrotia.gl.view.GLLinearLayout;
import com.evrotia.gl.view.GLOnClickListener;
import com.evrotia.gl.view.GLView;
import com.evrotia.gl.widget.GLImageView;
import com.evrotia.gl.widget.GLTextViewWrapper;

public class ForgeMenu extends GLLinearLayout {
	/**
	 * Set to the child count just before each append, so it holds the index given to the most
	 * recent showItem entry.
	 */
	private int selectedIndex;
	GLLayoutInflater inflater;

	public ForgeMenu(Context arg0) {
		super(arg0);
		initView();
	}

	public ForgeMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		inflater = GLLayoutInflater.from(mContext);
		this.setHasPixelOverlayed(false);
	}

	public void addItem(String title, int resid, GLOnClickListener listener) {
		// Inflated with no parent; the layout params are supplied at addView below.
		GLView item = inflater.inflate(R.layout.forgemenu_item, null);
		item.setFocusable(false);
		GLImageView imageView = (GLImageView) item.findViewById(R.id.forgemenu_image);
		imageView.setImageResource(resid);
		imageView.setClickable(true);
		((GLTextViewWrapper) item.findViewById(R.id.forgemenu_title)).setText(title);

		item.findViewById(R.id.forgemenu_mask).setClickable(true);
		// The mask gets its own touch handler, built from the menu, the entry and its icon, while
		// the caller's click listener goes on the icon rather than the row.
		item.findViewById(R.id.forgemenu_mask).setOnTouchListener(new MaskTouchForwarder(this, item, imageView));

		imageView.setOnClickListener(listener);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// Weight 1 on every entry makes all entries share the menu's length equally; four entries
		// each take a quarter.
		params.weight = 1;
		this.addView(item, params);
	}

	public void resetState() {
		// Drops every entry but leaves the position field of ForgeMenuItem objects untouched, so
		// items shown earlier still hold their old indexes.
		removeAllViews();
	}

	private AnimationSet showAnimation;

	public void showMenu() {
		// Built once and reused on later calls.
		if (showAnimation == null) {
			buildShowAnimation();
		}
		setVisible(true);
		this.startAnimation(showAnimation);
	}

	private void buildShowAnimation() {
		showAnimation = new AnimationSet(true);
		showAnimation.setDuration(100);
		// Slides from an offset of 400 on the third argument to 0 while fading from transparent to
		// opaque, both over 100 ms; buildHideAnimation runs the reverse.
		TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 400.0f, 0.0f);
		translateAnimation.setDuration(100);
		com.evrotia.gl.animation.AlphaAnimation alphaAnimation = new com.evrotia.gl.animation.AlphaAnimation(0f, 1f);
		alphaAnimation.setDuration(100);
		showAnimation.addAnimation(alphaAnimation);
		showAnimation.addAnimation(translateAnimation);
	}

	public void showItem(ForgeMenuItem item) {
		// The child count before adding equals the new entry's index: with three entries present,
		// the new one gets position 3.
		selectedIndex = getChildCount();
		item.position = selectedIndex;
		addItem(item.title, item.imageResId, new ForgeMenuClickListener(this, item));
	}

	public void clearItem(ForgeMenuItem item) {
		// Items without a slot (-1, as set by moveItem) are ignored.
		if (item.position != -1) {
			GLView itemView = getChildAt(item.position);
			((GLImageView) itemView.findViewById(R.id.forgemenu_image)).setImageResource(item.disabledImageResId);
			// Listeners are cleared on both the row and the icon, because addItem placed the click
			// listener on the icon.
			itemView.setOnClickListener((GLOnClickListener) null);
			((GLImageView) itemView.findViewById(R.id.forgemenu_image)).setOnClickListener((GLOnClickListener) null);
			((GLTextViewWrapper) itemView.findViewById(R.id.forgemenu_title)).setTextColor(Color.GRAY);
		}
	}

	public void selectItem(ForgeMenuItem item) {
		// There is no -1 check here, so the item must currently own a slot.
		GLView itemView = getChildAt(item.position);
		((GLImageView) itemView.findViewById(R.id.forgemenu_image)).setImageResource(item.imageResId);
		ForgeMenuTouchListener touchListener = new ForgeMenuTouchListener(this, item);
		((GLImageView) itemView.findViewById(R.id.forgemenu_image)).setOnClickListener(touchListener);
		((GLTextViewWrapper) itemView.findViewById(R.id.forgemenu_title)).setTextColor(Color.WHITE);
	}

	public void moveItem(ForgeMenuItem from, ForgeMenuItem to) {
		if (from.position != -1) {
			GLView itemView = getChildAt(from.position);
			// The slot passes from 'from' to 'to'. 'to' takes the index and 'from' is marked -1,
			// so later clearItem calls on 'from' do nothing.
			to.position = from.position;
			from.position = -1;
			ForgeMenuPressListener listener = new ForgeMenuPressListener(this,  to);
			((GLImageView) itemView.findViewById(R.id.forgemenu_image)).setOnClickListener(listener);
			((GLImageView) itemView.findViewById(R.id.forgemenu_image)).setImageResource(to.imageResId);
			((GLTextViewWrapper) itemView.findViewById(R.id.forgemenu_title)).setText(to.title);
		}
	}
	
	private AnimationSet hideAnimation;

	public void hideMenu() {
		if (hideAnimation == null) {
			buildHideAnimation();
		}
		setVisible(true);
		this.startAnimation(hideAnimation);
	}

	private void buildHideAnimation() {
		hideAnimation = new AnimationSet(true);
		hideAnimation.setDuration(100);
		TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 400.0f);
		translateAnimation.setDuration(100);
		com.evrotia.gl.animation.AlphaAnimation alphaAnimation = new com.evrotia.gl.animation.AlphaAnimation(1f, 0f);
		alphaAnimation.setDuration(100);
		hideAnimation.addAnimation(alphaAnimation);
		hideAnimation.addAnimation(translateAnimation);
		// Only the hide animation gets a listener, constructed with this menu.
		hideAnimation.setAnimationListener(new ForgeMenuAnimationListener(this));
	}
}
