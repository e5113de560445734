/*
 * Records a launch time only as a SatelliteLog debug line; nothing is stored.
 */
package com.brarofen.satellite;

import com.brarofen.satellite.log.SatelliteLog;

public final class LaunchRecorder {

  // notes the launch time of the app's screen
  public static void recordLaunchTime(long launchTime) {
    SatelliteLog.debug("launch at " + launchTime);
  }
}
