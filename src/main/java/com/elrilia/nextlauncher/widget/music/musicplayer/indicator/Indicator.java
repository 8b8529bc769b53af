/*
 * Base horizontal GL layout for page indicators. It holds the page count, the current page and a
 * horizontal draw offset for subclasses to fill and paint. It sorts a touch drag into left or
 * right once the drag passes a threshold. Its own layout pass positions nothing.
 */
package com.elrilia.nextlauncher.widget.music.musicplayer.indicator;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.evrotia.gl.view.GLLinearLayout;

/**
 * 
 *简介：滑动指示器基类  
 */
public class Indicator extends GLLinearLayout {

	protected int currentIndex;
    protected int pageCount;
    protected int offsetX = 0;
    protected Point downPoint = new Point(-1, -1);
    protected int gestureState = 0;	
    
    public static float scale = 1;
    public static int dp(float i) {
        return (int)(scale * i + 0.5f);
    }
    
    /**
     * Fixed when the class loads, from the scale in effect then: with the default 1, dp(6) =
     * (int)(6 + 0.5) = 6 pixels.
     */
    public static final int SWIPE_THRESHOLD = dp(6);	    

	
	public Indicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
     @Override
     protected void onLayout(boolean changed, int l, int t, int r, int b) {

     }
     
     
     
 	/**
 	 * <br>功能简述:记录按下的位置，并根据水平滑动距离判断手势方向
 	 * <br>注意:gestureState 为 1 表示向左滑动，为 2 表示向右滑动
 	 */
 	
 	@Override
 	public boolean onTouchEvent(MotionEvent ev) {
 		switch (ev.getAction()) {
 			case MotionEvent.ACTION_DOWN: {
 				downPoint.x = (int) ev.getRawX();
 				downPoint.y = (int) ev.getRawY();
 				gestureState = 0;
 				break;
 			}
 			case MotionEvent.ACTION_MOVE: {
 				float x = ev.getRawX();

 				// Only the first threshold crossing counts; the state then stays set until the
 				// next ACTION_DOWN.
 				if (gestureState == 0) { // get new gesture
 					if (x - downPoint.x >= SWIPE_THRESHOLD) {
 						gestureState = 2;
 						break;
 					}

 					if (downPoint.x - x >= SWIPE_THRESHOLD) {
 						gestureState = 1;
 					}
 				}

 				break;
 			}
 		}

 		// Returning true for the down event keeps the following move events coming.
 		return true;
 	}     

}
