/*
 * Reads the stored ad and, if there is one, attaches its view under root; a missing or malformed
 * ad shows nothing.
 */
package com.brarofen.satellite.ad;

import android.app.Activity;
import android.view.View;

public final class AdService {

  // 在页面上展示当前广告
  public static void showAd(Activity activity, View root) {
    Ad ad = new AdStore(activity).getAd();
    if (ad != null) {
      new AdViewHandler(activity, ad).attachAdView(root);
    }
  }
}
