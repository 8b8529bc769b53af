/*
 * Shows a positive integer as a horizontal row of digit images: values 1..999 exactly, values
 * 1000..999999 as whole thousands followed by a "k" image. showNumber clears the old children and
 * picks the builder by range; each builder emits digit ImageViews from hundreds to units, dropping
 * leading zeros but keeping inner and trailing zeros, and getDigitBitmap decodes each digit
 * drawable. Zero, negative values and values above 999999 leave the row empty.
 */
package com.elrilia.nextlauncher.widget.music.musicwidget.equalizer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elrilia.nextlauncher.widget.music.R;

import java.util.ArrayList;
import java.util.Iterator;

public class NumberImage extends LinearLayout {

	private Context context;
	
	
	public NumberImage(Context context) {
		super(context);
		this.context = context;
	}

	public NumberImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public NumberImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	/**
	 * set positive integers value
	 */
	public void setNumber(int number){
		showNumber(number);
	}

	/**show the number as digit images **/
	private void showNumber(int number){
		// Passed to addView, these replace the layout params each builder already set on its
		// views.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT
			);
		setOrientation(HORIZONTAL);
		// Old digits are removed first so repeated calls don't stack; a value in neither range
		// below ends with an empty row.
		removeAllViews();
		// For example 440 takes the hundreds branch and 15000 the thousands branch.
		if(number>=1000 && number<=999999){//thousands
			ArrayList viewList = createThousandsViews(number);
			if (viewList.size() > 0){
				Iterator<ImageView> it = viewList.iterator();
				while (it.hasNext()){
					ImageView v = it.next();
					// A 2 px right padding spaces the digits apart.
					v.setPadding(0, 0, 2, 0);
					addView(v, params);
				}
			}
		} else if (number > 0 && number < 1000){ //hundred
			ArrayList viewList = createHundredsViews(number);
			if (viewList.size() > 0){
				Iterator<ImageView> it = viewList.iterator();
				while (it.hasNext()){
					ImageView v = it.next();
					v.setPadding(0, 0, 2, 0);
					addView(v, params);
				}
			}
		}
	}
	
	/**
	 * create the digit views of a number in thousands, followed by "k"
	 */
	public ArrayList createThousandsViews(int number){
		ArrayList views = new ArrayList();
		if (number >= 1000 && number <= 999999){ //number in thousands range
			// Integer division drops the remainder, so 1999 gives n = 1 and shows "1k", and 999999
			// gives n = 999.
			int n=number/1000;
			//hundreds digit of the thousands
			boolean preIsGreaterZero = false; // mark who have had number greater than zero
			// The flag records that a nonzero digit was already emitted; a later zero digit is
			// shown only after one, which drops leading zeros.
			if (n/100 > 0){
				ImageView numberView = new ImageView(context);
				numberView.setImageBitmap(getDigitBitmap(n/100));
				numberView.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, 
						ViewGroup.LayoutParams.WRAP_CONTENT
					));
				views.add(numberView);
				preIsGreaterZero = true;
			}
			//tens digit
			if (n%100/10>0){
				ImageView numberView = new ImageView(context);
				numberView.setImageBitmap(getDigitBitmap(n%100/10));
				numberView.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, 
						ViewGroup.LayoutParams.WRAP_CONTENT
				));
				views.add(numberView);
				preIsGreaterZero = true;
			}
			
			// A zero tens digit is shown only after a nonzero hundreds digit, e.g. n = 105 yields
			// 1, 0, 5.
			if (preIsGreaterZero == true && n%100/10==0){
				ImageView numberView = new ImageView(context);
				numberView.setImageBitmap(getDigitBitmap(0));
				numberView.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, 
						ViewGroup.LayoutParams.WRAP_CONTENT
				));
				views.add(numberView);
			}
			
			//units digit
			if (n%100%10>0){
				ImageView numberView = new ImageView(context);
				numberView.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, 
						ViewGroup.LayoutParams.WRAP_CONTENT
				));
				numberView.setImageBitmap(getDigitBitmap(n%100%10));
				views.add(numberView);
			}
			
			// A zero units digit is shown only after an earlier nonzero digit: n = 120 yields 1,
			// 2, 0 and n = 100 yields 1, 0, 0.
			if ((preIsGreaterZero == true || preIsGreaterZero == true) && n%100%10==0){
				ImageView numberView = new ImageView(context);
				numberView.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, 
						ViewGroup.LayoutParams.WRAP_CONTENT
				));
				numberView.setImageBitmap(getDigitBitmap(0));
				views.add(numberView);
			}
			//thousands suffix
			ImageView numberView = new ImageView(context);
			// The "k" image ends every in-range thousands row.
			numberView.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, 
					ViewGroup.LayoutParams.WRAP_CONTENT
			));
			numberView.setImageResource(R.drawable.num_k);
			views.add(numberView);
		}
		// Empty when the number is outside 1000..999999.
		return views;
	}
	
	/**
	 * create the digit views of a number below 1000
	 */
	public ArrayList createHundredsViews(int number){
		ArrayList views = new ArrayList();
		// Zero passes this check but yields an empty list, since no digit of it is nonzero.
		if ( number >= 0 && number < 1000){ //number below 1000
			
			//hundreds digit
			boolean preIsGreaterZero =  false;
			if (number/100 > 0){
				ImageView numberView = new ImageView(context);
				numberView.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, 
						ViewGroup.LayoutParams.WRAP_CONTENT
				));
				numberView.setImageBitmap(getDigitBitmap(number/100));
				views.add(numberView);
				preIsGreaterZero = true;
			}
			
			//tens digit
			if (number%100/10>0){
				ImageView numberView = new ImageView(context);
				numberView.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, 
						ViewGroup.LayoutParams.WRAP_CONTENT
				));
				numberView.setImageBitmap(getDigitBitmap(number%100/10));
				views.add(numberView);
				preIsGreaterZero = true;
			}
			
			// Keeps an inner zero, e.g. 105 yields 1, 0, 5, while 5 yields only 5.
			if (preIsGreaterZero == true && number%100/10==0){
				ImageView numberView = new ImageView(context);
				numberView.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, 
						ViewGroup.LayoutParams.WRAP_CONTENT
				));
				numberView.setImageBitmap(getDigitBitmap(0));
				views.add(numberView);
			}
			
			//units digit
			if (number%100%10>0){
				ImageView numberView = new ImageView(context);
				numberView.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, 
						ViewGroup.LayoutParams.WRAP_CONTENT
				));
				numberView.setImageBitmap(getDigitBitmap(number%100%10));
				views.add(numberView);
			}
			
			// Keeps a trailing zero, e.g. 60 yields 6, 0 and 100 yields 1, 0, 0.
			if ((preIsGreaterZero == true || preIsGreaterZero == true) && number%100%10==0){
				ImageView numberView = new ImageView(context);
				numberView.setLayoutParams(new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, 
						ViewGroup.LayoutParams.WRAP_CONTENT
				));
				numberView.setImageBitmap(getDigitBitmap(0));
				views.add(numberView);
			}
		}
		return views;
	}
	
	/**
	 * Gets the bitmap of the digit
	 */
	public Bitmap getDigitBitmap(int digit) {
		// Returns null for any digit outside 0..9; each call decodes a new Bitmap from the
		// resource.
		Bitmap bitmap = null;
		Bitmap temp = null;
		switch (digit){
		case 0 :
			temp = BitmapFactory.decodeResource(getResources(), R.drawable.num_0);
			break;
		case 1 :
			temp = BitmapFactory.decodeResource(getResources(), R.drawable.num_1);
			break;
		case 2 : 
			temp = BitmapFactory.decodeResource(getResources(), R.drawable.num_2);
			break;
		case 3 : 
			temp = BitmapFactory.decodeResource(getResources(), R.drawable.num_3);
			break;
		case 4 : 
			temp = BitmapFactory.decodeResource(getResources(), R.drawable.num_4);
			break;
		case 5 :
			temp = BitmapFactory.decodeResource(getResources(), R.drawable.num_5);
			break;
		case 6 : 
			temp = BitmapFactory.decodeResource(getResources(), R.drawable.num_6);
			break;
		case 7 : 
			temp = BitmapFactory.decodeResource(getResources(), R.drawable.num_7);
			break;
		case 8 : 
			temp = BitmapFactory.decodeResource(getResources(), R.drawable.num_8);
			break;
		case 9 :
			temp = BitmapFactory.decodeResource(getResources(), R.drawable.num_9);
			break;
		default :
			break;
		}
		if (temp != null)
			bitmap = temp;
		return bitmap;
	}
	
}
