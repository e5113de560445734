/*
 * Single debug-log channel for the satellite code, under the tag Satellite.
 */
package com.brarofen.satellite.log;

import android.util.Log;

public final class SatelliteLog {
  public static final String TAG = "Satellite";

  public static void debug(String message) {
    Log.d(TAG, message);
  }
}
