/*
 * Ends the bounce started by SlideInAnimationListener: when the overshoot ends, a 62 ms animation
 * returns the bottom view from -10% of its height to 0.
 */
package com.elrilia.nextlauncher.widget.music.musicactivity;

import com.evrotia.gl.animation.Animation;
import com.evrotia.gl.animation.AnimationListener;
import com.evrotia.gl.animation.Translate3DAnimation;

class SlideOutAnimationListener implements AnimationListener {
   final SlideInAnimationListener parent;

   SlideOutAnimationListener(SlideInAnimationListener parent) {
      this.parent = parent;
   }

   @Override
   public void onAnimationStart(Animation animation) {
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      // It starts where the 125 ms step stopped, so the view does not jump; for a 200 px view it
      // runs from -20 to 0.
      Translate3DAnimation translate = new Translate3DAnimation(0.0F, 0.0F, -0.1F * this.parent.activity.mBottomView.getHeight(), 0.0F, 0.0F, 0.0F);
      translate.setDuration(62L);
      // No listener is attached, so the chain stops here.
      this.parent.activity.mBottomView.startAnimation(translate);
   }
}
