package com.brarofen.satellite;

import com.brarofen.satellite.log.SatelliteLog;

public final class a_2 {

  // notes the launch time of the app's screen
  public static void c(long launchTime) {
    SatelliteLog.debug("launch at " + launchTime);
  }
}
