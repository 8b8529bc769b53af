package com.elrilia.nextlauncher.widget.music.util;

import android.content.Context;
import android.content.res.Resources;

public class DisplayUtils {
  /**
   * Converts a density-independent value into pixels using the screen
   * density.
   * @param context
   * @param dipValue value to be converted.
   * @return the pixel value, or 0 if context is null.
   */
  public static int dipToPx(Context context, float dipValue) {
    int dipResult = 0;
    
    if (context == null)
      return dipResult;
    float scale = context.getResources().getDisplayMetrics().density;
    dipResult = (int) (dipValue * scale + 0.5f);
    return dipResult;
  }
  
  public static int dipToPx(Resources resources, float dipValue) {
    int dipResult = 0;
    
    if (resources == null)
      return dipResult;
    float scale = resources.getDisplayMetrics().density;
    dipResult = (int) (dipValue * scale + 0.5f);
    return dipResult;
  }
  
  public static float getScreenWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }
  
  public static float getScreenHeight(Context context) {
    return context.getResources().getDisplayMetrics().heightPixels;
  }
  
}
