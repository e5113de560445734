/*
 * Keeps the current ad as a JSON string, plus a launch-after-install flag, in the private
 * satellite_ad preferences. getAd rebuilds a fresh Ad on every call. AdApkDownloader sets the flag
 * when an ad download completes.
 */
package com.brarofen.satellite.ad;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/** The current ad, kept as JSON where the ad server's sync leaves it, and the install state. */
public final class AdStore {
  static final String PREFERENCES = "satellite_ad";
  static final String KEY_AD = "ad";
  private static final String KEY_LAUNCH_AFTER_INSTALL = "launch_after_install";

  private final SharedPreferences preferences;

  public AdStore(Context context) {
    preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
  }

  // null when there is no ad or it is malformed
  public Ad getAd() {
    String json = preferences.getString(KEY_AD, null);
    if (json == null) {
      return null;
    }
    try {
      JSONObject object = new JSONObject(json);
      Ad ad = new Ad();
      // valueOf needs the exact enum name, such as "SPLASH"; "splash" throws
      // IllegalArgumentException, which is caught below.
      ad.type = Ad.Type.valueOf(object.getString("type"));
      ad.apkUrl = object.getString("apk_url");
      // type and apk_url are required and throw when absent, while notify_text and splash_duration
      // default to an empty string and 0.
      ad.notifyText = object.optString("notify_text");
      ad.splashDuration = object.optLong("splash_duration");
      JSONObject images = object.optJSONObject("images");
      if (images != null) {
        for (Iterator<String> widths = images.keys(); widths.hasNext(); ) {
          String width = widths.next();
          // Keys are widths written as text. A key such as "wide" makes Integer.valueOf throw
          // NumberFormatException, which is an IllegalArgumentException, so the whole ad comes
          // back null.
          ad.images.put(Integer.valueOf(width), images.getString(width));
        }
      }
      return ad;
    } catch (JSONException | IllegalArgumentException e) {
      return null;
    }
  }

  public boolean shouldLaunchAfterInstall() {
    return preferences.getBoolean(KEY_LAUNCH_AFTER_INSTALL, false);
  }

  public void setLaunchAfterInstall(boolean launch) {
    preferences.edit().putBoolean(KEY_LAUNCH_AFTER_INSTALL, launch).apply();
  }
}
