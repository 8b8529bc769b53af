package com.elrilia.nextlauncher.widget.music.musicwidget.equalizer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.elrilia.nextlauncher.widget.music.R;
import com.elrilia.nextlauncher.widget.music.musicplayer.controller.MusicPlayerController;

/**
 * One band column: a seek bar with the band's number image underneath.
 */
public class EqualizerBandView extends LinearLayout {

	private int bandIndex;
	private Context context;
	private MusicPlayerController equalizer;
	/**band drag bar**/
	private VerticalSeekBar seekBar;
	/**value shown under the seekBar <br>
	 * built from the number drawables, digits 0---9
	 * **/
	private NumberImage numberImage;

	
	public EqualizerBandView(Context context, MusicPlayerController equalizer, int bandIndex) {
		super(context);
		this.context = context;
		this.equalizer = equalizer;
		this.bandIndex = bandIndex;
		initViews();
	}
	
	private void initViews(){
		View view = LayoutInflater.from(context).inflate(R.layout.seekbarandnumber, null);
		this.addView(view);
		seekBar = (VerticalSeekBar)findViewById(R.id.seekbar);
		//The drag bar state does not be saved
		seekBar.setSaveEnabled(false);
		numberImage = (NumberImage)findViewById(R.id.numberimage);
		// The value shown is the band's centre frequency.
		numberImage.setNumber(equalizer.getCenterFreq(bandIndex));
	}
	
	/**get band drag bar**/
	public VerticalSeekBar getSeekBar() {
		return seekBar;
	}
	
}
