/*
 * Reads the push switch from the private push_settings preferences; a key that was never written
 * reads as true.
 */
package com.brarofen.push;

import android.content.Context;
import android.content.SharedPreferences;

/** Whether push notifications are on; on by default. */
public class PushSettings {
  static final String PREFERENCES = "push_settings";
  static final String KEY_ENABLED = "push_enabled";

  private final SharedPreferences preferences;

  public PushSettings(Context context) {
    preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
  }

  public boolean isPushEnabled() {
    // The tests switch push off by writing KEY_ENABLED false under PREFERENCES, so both names must
    // match any writer.
    return preferences.getBoolean(KEY_ENABLED, true);
  }
}
