/*
 * Opened from the shortcut, it asks AdDownloads to download the current ad and finishes at once,
 * so no screen stays up.
 */
package com.brarofen.satellite.ad;

import android.app.Activity;
import android.os.Bundle;

/** The shortcut ad's target: downloads the current ad's APK. */
public class ShortcutActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AdDownloads.sendDownloadForCurrentAd(this);
    finish();
  }
}
