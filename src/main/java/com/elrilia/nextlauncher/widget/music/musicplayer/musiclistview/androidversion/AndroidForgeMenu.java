/*
 * Lays out menu entries of equal weight, each an icon, title and touch mask inflated from a
 * layout, and slides the menu in or out with fading 300 ms animations. ForgeMenuItem objects are
 * bound to child views by index: addMenuItem stores the index in item.position, and disableItem,
 * enableItem and moveItem look the child up by it. Items must therefore be added before those
 * calls, and children must not be reordered. Each animation is built once, on first use, from the
 * menu's height at that moment.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.androidversion;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicplayer.musiclistview.ForgeMenuItem;

public class AndroidForgeMenu extends LinearLayout {
	private Context context;
	LayoutInflater inflater;
	private AnimationSet showAnimation;
	private AnimationSet hideAnimation;
	/**
	 * Index the newest item took; only addMenuItem sets it.
	 */
	private int pendingIndex;

	public AndroidForgeMenu(Context context) {
		super(context);
		this.context=context;
		initInflater();
	}// end AndroidForgeMenu(,)

	public AndroidForgeMenu(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context=context;
		initInflater();
	}// end AndroidForgeMenu(,,)

	private void initInflater() {
		inflater=LayoutInflater.from(context);
	}// end initInflater()

	/**
	 * Clicks go to the icon, and MaskTouchListener rescales touches on the mask onto the icon.
	 */
	public void addItem(String title,int imageResId,View.OnClickListener action) {
		View item;
		ImageView image;
		LinearLayout.LayoutParams params;
		// With no parent, the layout's root params are not applied, which is why params are built
		// below and passed to addView.
		item=inflater.inflate(R.layout.android_forgemenu_item,null);
		item.setLongClickable(false);
		image=(ImageView)item.findViewById(R.id.forgemenu_image);
		image.setImageResource(imageResId);
		image.setClickable(true);
		((TextView)item.findViewById(R.id.forgemenu_title)).setText(title);
		item.findViewById(R.id.forgemenu_mask).setClickable(true);
		item.findViewById(R.id.forgemenu_mask).setOnTouchListener(new MaskTouchListener(this,item,image));
		image.setOnClickListener(action);
		params=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		// With weight 1 on each, three entries split the menu into three equal parts.
		params.weight=1;
		addView(item,params);
	}// end addItem(,,)

	public void removeAllItems() {
		removeAllViews();
	}// end removeAllItems()

	public void show() {
		// Built only on the first show, using the height at that moment. Later size changes don't
		// update it, and a height of 0 leaves only the fade.
		if(showAnimation==null) {
			createShowAnimation();
		}// end if
		// The menu is made visible before its animation starts, so it is drawn while it plays.
		setMenuVisible(true);
		startAnimation(showAnimation);
	}// end show()

	private void createShowAnimation() {
		AlphaAnimation alphaAnimation;
		TranslateAnimation translateAnimation;
		// true makes the children share the set's interpolator, and the set's 300 ms duration is
		// applied to them.
		showAnimation=new AnimationSet(true);
		showAnimation.setDuration(300);
		// Slides up from one menu height below into place. For example, a 120 px tall menu starts
		// 120 px lower.
		translateAnimation=new TranslateAnimation(0,0,getHeight(),0);
		translateAnimation.setDuration(300);
		alphaAnimation=new AlphaAnimation(0,1);
		alphaAnimation.setDuration(300);
		showAnimation.addAnimation(alphaAnimation);
		showAnimation.addAnimation(translateAnimation);
	}// end createShowAnimation()

	public void addMenuItem(ForgeMenuItem item) {
		// getChildCount before adding gives the new child's index: with two items present, the
		// third gets position 2.
		pendingIndex=getChildCount();
		item.position=pendingIndex;
		addItem(item.title,item.imageResId,new ForgeMenuAddClickListener(this,item));
	}// end addMenuItem(,)

	/**
	 * Shows the disabled icon, greys the title and clears the click listeners. item.position must
	 * be a valid index, or getChildAt returns null and the calls below throw.
	 */
	public void disableItem(ForgeMenuItem item) {
		View child;
		child=getChildAt(item.position);
		((ImageView)child.findViewById(R.id.forgemenu_image)).setImageResource(item.disabledImageResId);
		((View)child).setOnClickListener(null);
		((ImageView)child.findViewById(R.id.forgemenu_image)).setOnClickListener(null);
		((TextView)child.findViewById(R.id.forgemenu_title)).setTextColor(Color.GRAY);
	}// end disableItem(,,)

	/**
	 * Restores the normal icon and a white title, and sets a new listener that runs item.action.
	 */
	public void enableItem(ForgeMenuItem item) {
		View child;
		child=getChildAt(item.position);
		((ImageView)child.findViewById(R.id.forgemenu_image)).setImageResource(item.imageResId);
		ForgeMenuEnableClickListener listener;
		listener=new ForgeMenuEnableClickListener(this,item);
		((TextView)child.findViewById(R.id.forgemenu_title)).setTextColor(Color.WHITE);
		((ImageView)child.findViewById(R.id.forgemenu_image)).setOnClickListener(listener);
	}// end enableItem(,)

	/**
	 * Hands the slot held by from over to to. to takes the index, from becomes -1, and the icon,
	 * title and click action switch to to's. Nothing happens if from has no slot.
	 */
	public void moveItem(ForgeMenuItem from,ForgeMenuItem to) {
		View child;
		if(from.position!=-1) {
			child=getChildAt(from.position);
			to.position=from.position;
			from.position=-1;
			ForgeMenuSwapClickListener listener;
			listener=new ForgeMenuSwapClickListener(this,to);
			((ImageView)child.findViewById(R.id.forgemenu_image)).setOnClickListener(listener);
			((ImageView)child.findViewById(R.id.forgemenu_image)).setImageResource(to.imageResId);
			((TextView)child.findViewById(R.id.forgemenu_title)).setText(to.title);
		}// end if
	}// end moveItem()

	public void hide() {
		if(hideAnimation==null) {
			createHideAnimation();
		}// end if
		setMenuVisible(true);
		startAnimation(hideAnimation);
	}// end hide()

	private void setMenuVisible(boolean visible) {
		if(visible) {
			this.setVisibility(VISIBLE);
		} else {
			this.setVisibility(GONE);
		}// end if
	}// end setMenuVisible(,)

	private void createHideAnimation() {
		AlphaAnimation alphaAnimation;
		TranslateAnimation translateAnimation;
		hideAnimation=new AnimationSet(true);
		hideAnimation.setDuration(300);
		// Mirrors the show slide, moving down by the menu's own height while fading to 0.
		translateAnimation=new TranslateAnimation(0,0,0,getHeight());
		translateAnimation.setDuration(300);
		alphaAnimation=new AlphaAnimation(1,0);
		alphaAnimation.setDuration(300);
		hideAnimation.addAnimation(alphaAnimation);
		hideAnimation.addAnimation(translateAnimation);
		// Only the hide set gets an animation listener; the show set has none.
		hideAnimation.setAnimationListener(new HideAnimationListener(this));
	}// end createHideAnimation()
}// end class AndroidForgeMenu
