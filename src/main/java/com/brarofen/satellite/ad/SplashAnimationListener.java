/*
 * Removes the splash image from its layout when the animation ends, so the faded view does not
 * stay in the hierarchy; start and repeat need no action.
 */
package com.brarofen.satellite.ad;

import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

final class SplashAnimationListener implements Animation.AnimationListener {
  private final RelativeLayout layout;
  private final ImageView splashView;

  SplashAnimationListener(AdViewHandler handler, RelativeLayout layout, ImageView splashView) {
    this.layout = layout;
    this.splashView = splashView;
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    // removed after the current draw pass, which is running this callback
    layout.post(new Runnable() {
      @Override
      public void run() {
        layout.removeView(splashView);
      }
    });
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }
}
