/*
 * Equalizer panel with a master volume bar, one vertical bar per band, a default/custom mode
 * picker and reset, cancel and save buttons. setEqualizer builds the band views from the
 * controller; dragging a band sets its level and switches the in-memory mode to custom, while the
 * master bar sets the music stream volume. Save persists the mode and bar values through
 * MusicPreferences and pushes the levels to the controller; cancel reapplies the stored values
 * read from the "desk" preferences. show and hide run 300 ms slide-and-fade animations;
 * EqualizerShowListener loads state when showing starts and EqualizerHideTask hides the view and
 * its container afterwards.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.equalizer;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicplayer.controller.MusicPlayerController;
import com.elrilia.nextlauncher.widget.music.musicwidget.data.MusicPreferences;
import com.evrotia.system.audio.AudioVolumeHelper;

import java.util.ArrayList;

public class EqualizerView extends LinearLayout implements
View.OnClickListener, OnEqualizerSeekBarListener, View.OnTouchListener{

	/**
	 * Null until setEqualizer; band building, applyStoredValues and applySavedProgress need it set
	 * first, while the volume calls check for null.
	 */
	private MusicPlayerController equalizer;
	private VerticalSeekBar masterSeekBar;
	/**
	 * True between onStartTrackingTouch and onStopTrackingTouch; onProgressChanged switches to
	 * custom mode only while it is set.
	 */
	private boolean tracking;
	private AnimationSet showAnimation, hideAnimation;
	/**
	 * Set while the show or hide animation runs; EqualizerShowListener clears it at the end of
	 * showing and EqualizerHideTask clears it after hiding.
	 */
	boolean animating;
	
	private Toast toast;

	private TextView defaultModeText, customModeText;
	private Button resetButton, cancelButton, saveButton;
	private LinearLayout bandContainer;
	private RelativeLayout modePanel;
	private TextView modeText;
	private RelativeLayout modeSelectLayout;
	/**play mode :default mode**/
	private static int MODE_DEFAULT = 0;
	/**play mode :custom mode**/
	private static int MODE_CUSTOM = 1;
	/**
	 * The mode currently chosen in the panel, which save() persists; it can differ from the saved
	 * mode that isCustomMode() reports.
	 */
	boolean customMode;
	/** store the sharedpreferences **/
	private SharedPreferences prefs;
	/**
	 * Snapshot of band progress values in child order, filled by saveCurrentValues and handed to
	 * MusicPreferences.setEqValues.
	 */
	private ArrayList savedValues = new ArrayList();

	public EqualizerView(Context context) {
		super(context);
	}

	public EqualizerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EqualizerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/** widget loaded from xml **/
	protected void onFinishInflate() {
		super.onFinishInflate();
		defaultModeText = (TextView) findViewById(R.id.equalizer_mode_defult);
		customModeText = (TextView) findViewById(R.id.equalizer_mode_cutsom);
		bandContainer = (LinearLayout) findViewById(R.id.all_eq_seekbar);
		modePanel = (RelativeLayout) findViewById(R.id.equalizer_mode_all);
		masterSeekBar = (VerticalSeekBar) findViewById(R.id.seekbarsound);
		resetButton = (Button) findViewById(R.id.equalizer_reset_id);
		cancelButton = (Button) findViewById(R.id.equalizer_cancel_id);
		saveButton = (Button) findViewById(R.id.equalizer_save_id);
		modeSelectLayout = (RelativeLayout) findViewById(R.id.equalizer_mode_select);
		modeText = (TextView) findViewById(R.id.equalizer_mode_text);
		// Read for keys eq_mode_select and eq_values plus band index; it must be assigned before
		// updateModeText below, which reads the saved mode.
		prefs = this.getContext().getSharedPreferences("desk", Context.MODE_WORLD_READABLE | Context.MODE_WORLD_WRITEABLE);
		updateModeText();
		/*****Set master drag bar***********/
		masterSeekBar.setMax(AudioVolumeHelper.getStreamMaxVolume2(getContext(), AudioManager.STREAM_MUSIC)+1);
		masterSeekBar.setOnSeekBarChangeListener(this);
		/**Set reset button***/
		resetButton.setOnClickListener(this);
		/**Set cancel button***/
		cancelButton.setOnClickListener(this);
		/**Set save button***/
		saveButton.setOnClickListener(this);
		/**Set select button***/
		modeSelectLayout.setOnClickListener(this);
		/**Set band container***/
		bandContainer.setOnClickListener(this);
		
		// The mode texts get click listeners but no touch listener, so a tap on them is not
		// swallowed by onTouch while the mode panel is open.
		defaultModeText.setOnClickListener(this);
		customModeText.setOnClickListener(this);
		
		// onTouch on these views closes an open mode panel and consumes that touch, so the first
		// tap outside the panel only closes it.
		masterSeekBar.setOnTouchListener(this);
		resetButton.setOnTouchListener(this);
		cancelButton.setOnTouchListener(this);
		saveButton.setOnTouchListener(this);
		modeSelectLayout.setOnTouchListener(this);
		bandContainer.setOnTouchListener(this);
		
		
	}

	@Override
	public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
		if (seekBar != masterSeekBar){
			// Only a change during a tracked touch turns the mode to custom; changes with no touch
			// in progress leave the mode alone.
			if ((customMode == false) && tracking == true) {
				modeText.setText(getResources().getString(R.string.eq_cutsom));
				customMode = true;
			}
			// The band index is the child position, which matches the controller's band index
			// because buildBands adds one child per band in order.
			int count = bandContainer.getChildCount();
			for (int i = 0; i < count; i++){
				EqualizerBandView view = (EqualizerBandView) bandContainer.getChildAt(i);
				if (view.getSeekBar() == seekBar){
					int gain = progress * 100;
					// A band's progress 0..20 becomes gain = progress * 100 added to
					// getBandLevelRange()[0]; e.g. progress 10 gives base + 1000, progress 0 gives
					// the base itself.
					equalizer.setBandLevel(i, equalizer.getBandLevelRange()[0] + gain);
					return;
				}
			}
			// A bar not found among the band children changes nothing.
			return;	
		} else {
			// The master bar sets the music stream volume to its progress.
			if (equalizer != null)
				equalizer.adjustVolume(AudioManager.STREAM_MUSIC, seekBar.getProgress(), AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
		}
	}

	@Override
	public void onStartTrackingTouch(VerticalSeekBar seekBar) {
		tracking = true;
	}

	@Override
	public void onStopTrackingTouch(VerticalSeekBar seekBar) {
		tracking = false;
	}

	public void setEqualizer(MusicPlayerController equalizer) {
		this.equalizer = equalizer;
		buildBands();
	}

	/**
	 * The equalizer will be displayed at the left--> right
	 */
	public void show() {
		// The container is made visible before the animation starts; setContainer must have been
		// called first.
		container.setVisibility(View.VISIBLE);
		clearAnimation();
		if (showAnimation == null) {
			showAnimation = new AnimationSet(true);
		}
		// The set is reused; its previous translate and alpha are cleared before new ones are added.
		showAnimation.getAnimations().clear();
		showAnimation.setFillAfter(false);
		showAnimation.setDuration(300);
		showAnimation.setInterpolator(new LinearInterpolator());
		// Slides in from one view width to the left over 300 ms while fading in; before layout
		// getWidth() is 0, so only the fade shows.
		TranslateAnimation animation1 = new TranslateAnimation(-getWidth(), 0, 0, 0);
		AlphaAnimation animation3 = new AlphaAnimation(0, 1);
		showAnimation.addAnimation(animation1);
		showAnimation.addAnimation(animation3);
		startAnimation(showAnimation);
		showAnimation.setAnimationListener(new EqualizerShowListener(this));
	}

	public void updateMasterProgress() {
		// Does nothing until setEqualizer supplies a controller.
		if (equalizer != null)
			masterSeekBar.setProgress(equalizer.getVolume(AudioManager.STREAM_MUSIC));
	}

	/**
	 * The equalizer will be hidden, sliding to the right
	 */
	public void hide() {
		clearAnimation();
		// Duration, interpolator and fill are set only when the set is first created; later calls
		// reuse them and replace only the child animations.
		if (hideAnimation == null) {
			hideAnimation = new AnimationSet(true);
			hideAnimation.reset();
			hideAnimation.setFillAfter(false);
			hideAnimation.setDuration(300);
			hideAnimation.setInterpolator(new LinearInterpolator());
		}
		hideAnimation.getAnimations().clear();
		// Slides right by the view's width while fading out.
		TranslateAnimation animation2 = new TranslateAnimation(0, getWidth(), 0, 0);
		AlphaAnimation animation4 = new AlphaAnimation(1, 0);
		hideAnimation.addAnimation(animation2);
		hideAnimation.addAnimation(animation4);
		// With fillAfter false the view returns to its normal visible state when the animation
		// ends, so EqualizerHideTask is posted for the same 300 ms to hide this view and the
		// container; new Handler() binds to the calling thread's looper.
		new Handler().postDelayed(new EqualizerHideTask(this), hideAnimation.getDuration());
		startAnimation(hideAnimation);
		animating = true;

	}
	
	/**
	 * Set through setContainer; show() and EqualizerHideTask both use it.
	 */
	EqualizerContainer container;

	public void setContainer(EqualizerContainer container) {
		this.container = container;
	}

	/**
	 * show a prompt
	 */
	private void showToast(Context context, int messageId) {
		// One Toast is kept and reused, so later messages replace its text.
		if (toast == null) {
			toast = Toast.makeText(context, messageId, 300);
			toast.show();
		} else {
			toast.setText(messageId);
			toast.setDuration(300);
			toast.show();
		}
	}

	/**
	 * equalizer bands reset to the origin
	 */
	public void resetBands(){
		// Puts every band bar at 10, the middle of the 0..20 range set in buildBands.
		int count = bandContainer.getChildCount();
		for (int i =0; i < count; i++){
			EqualizerBandView view = (EqualizerBandView) bandContainer.getChildAt(i);
			view.getSeekBar().setProgress(10);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		
		case R.id.equalizer_mode_select :
			showModePanel();
			break;
		// Cancel pushes the stored band levels back to the controller, undoing unsaved drags, then
		// hides the panel.
		case R.id.equalizer_cancel_id :
			applyStoredValues();
			hide();
			break;
		// Reset returns the bars to the saved mode's values, the stored positions if custom was
		// saved and 10 otherwise; customMode is left unchanged.
		case R.id.equalizer_reset_id :
			if (isCustomMode()){
				modeText.setText(getResources().getString(R.string.eq_cutsom));
				applySavedProgress();
			} else {
				modeText.setText(getResources().getString(R.string.play_list_mode_defult));
				resetBands();
			}
			break;
		case R.id.equalizer_save_id :
			save();
			break;
		// Choosing a mode changes only the in-memory choice and the bars; nothing is persisted
		// until save.
		case R.id.equalizer_mode_defult :
			modeText.setText(getResources().getString(R.string.play_list_mode_defult));
			resetBands();
			hideModePanel();
			customMode = false;
			break;
		case R.id.equalizer_mode_cutsom :
			modeText.setText(getResources().getString(R.string.eq_cutsom));
			hideModePanel();
			applySavedProgress();
			customMode = true;
			break;
		default :
			break;
			
		}
		
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true consumes the touch, so the touched view's own click or drag handling does
		// not run.
		boolean handled = false;
		if (isModePanelShowing()){
			hideModePanel();
			handled = true;
		}
		return handled;
	}

	public void showModePanel(){
		modePanel.setVisibility(VISIBLE);
	}
	
	public void hideModePanel(){
		if (modePanel.getVisibility() == VISIBLE){
			modePanel.setVisibility(GONE);
		}
	}
	
	public boolean isModePanelShowing(){
		return modePanel.getVisibility() == VISIBLE;
	}
	
	/**
	 * Reports the persisted mode, not the customMode field.
	 */
	public boolean isCustomMode() {
		return isSavedCustomMode();
	}
	
	/**Save the drag bar values **/
	public void saveCurrentValues() {
		// Cleared first so the list holds exactly one value per band, in child order.
		if (savedValues.size() > 0)
			savedValues.clear();
		int current = this.bandContainer.getChildCount();
		for (int i = 0; i < current; i++) {
			EqualizerBandView view = (EqualizerBandView) this.bandContainer.getChildAt(i);
			int progress = view.getSeekBar().getProgress();
			savedValues.add(progress);
		}
	}
	
	/**apply store band values**/
	public void applyStoredValues() {
		// Missing keys default to 10, the neutral middle position; a saved default mode uses 10 for every band.
		boolean custom = isSavedCustomMode();
		// Writes levels straight to the controller with the same range[0] + value * 100 formula
		// used in onProgressChanged, e.g. a stored 15 gives range[0] + 1500; the bars themselves
		// are not moved.
		for (int i = 0; i < this.equalizer.getNumberOfBands(); i++)
			this.equalizer.setBandLevel(i, this.equalizer.getBandLevelRange()[0] + (custom ? this.prefs.getInt("eq_values" + i, 10) : 10) * 100);
	}
	
	/**apply the stored seekBar values**/
	public void applySavedProgress(){
		// Assumes the container has at least getNumberOfBands() band children, i.e. buildBands already
		// ran.
		for (int i = 0; i < equalizer.getNumberOfBands(); i++) {
			((EqualizerBandView) this.bandContainer.getChildAt(i)).getSeekBar().setThumbOffset(4);
			((EqualizerBandView) bandContainer.getChildAt(i)).getSeekBar().setProgress(this.prefs.getInt("eq_values" + i, 10));
		}
	}


	private void buildBands() {
		int count = this.equalizer.getNumberOfBands();
		// Weight 1.0 gives each band an equal share of the container's width.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT,
				1.0f
		);
		// Children are appended to whatever the container holds; child index equals band index
		// only when the container starts empty.
		for (int i = 0; i < count; i++){
			EqualizerBandView bandView = new EqualizerBandView(getContext(), equalizer, i );
			// Band view ids run from 0 to count - 1.
			bandView.setId(i);
			// Max 20 pairs with the neutral position 10 used by resetBands and by the stored-value
			// defaults.
			bandView.getSeekBar().setMax(20);
			bandView.getSeekBar().setOnSeekBarChangeListener(this);
			bandContainer.addView(bandView, params);
		}
		// When the controller reports a failed equalizer, the bands are still built, then the
		// panel is hidden and a failure toast is shown.
		if (equalizer.isEqualizerFailed()){
			hide();
			showToast(getContext(), R.string.eq_failure);
		}
		
	}

	public LinearLayout getBandContainer() {
		return this.bandContainer;
	}

	public boolean isSavedCustomMode() {
		if (this.prefs != null) {
			int eqMode = this.prefs.getInt("eq_mode_select", MODE_DEFAULT);
			// Only a stored 1 counts as custom; a missing key, 0 or any other value means default,
			// and null prefs, as before onFinishInflate, also gives default.
			return (eqMode != MODE_DEFAULT) && (eqMode == MODE_CUSTOM);
		}
		return false;
	}
	
	/**show the saved equalizer mode**/
	public void updateModeText() {
		if (!this.isSavedCustomMode()) 
			this.modeText.setText(getResources().getString(R.string.play_list_mode_defult));
		else 
			this.modeText.setText(getResources().getString(R.string.eq_cutsom));
	}
	
	/**save the selected equalizer mode**/
	public void save() {
		// Custom save order: persist the mode, refresh the mode text, snapshot the bars into
		// savedValues, persist them, then push the stored levels to the controller.
		if (this.customMode){
			MusicPreferences.getInstance(getContext()).setEqMode(MODE_CUSTOM);
			updateModeText();
			saveCurrentValues();
			MusicPreferences.getInstance(getContext()).setEqValues(savedValues);
			applyStoredValues();
		} else {
			// Default save persists mode 0 and puts every bar back to 10.
			MusicPreferences.getInstance(getContext()).setEqMode(MODE_DEFAULT);
			resetBands();
			updateModeText();
		}
		// Both save paths close the panel.
		hide();
	}
	
	
}
