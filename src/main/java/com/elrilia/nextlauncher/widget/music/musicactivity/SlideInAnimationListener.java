/*
 * When its animation ends, starts a 125 ms animation that moves the bottom view from +10% to -10%
 * of its height. It then chains SlideOutAnimationListener to settle the view back.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

import com.evrotia.gl.animation.Animation;
import com.evrotia.gl.animation.AnimationListener;
import com.evrotia.gl.animation.Translate3DAnimation;

class SlideInAnimationListener implements AnimationListener {
   final MainActivity activity;

   SlideInAnimationListener(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onAnimationStart(Animation animation) {
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      // The third and fourth arguments run from 0.1 to -0.1 times the height, e.g. 20 to -20 for a
      // 200 px view; all others stay 0.
      Translate3DAnimation translate = new Translate3DAnimation(0.0F, 0.0F, this.activity.mBottomView.getHeight() * 0.1F, -0.1F * this.activity.mBottomView.getHeight(), 0.0F, 0.0F);
      translate.setDuration(125L);
      translate.setAnimationListener(new SlideOutAnimationListener(this));
      this.activity.mBottomView.startAnimation(translate);
   }
}
