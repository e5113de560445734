package com.brarofen.satellite.log;

import com.brarofen.satellite.log.model.ErrorInfo;

/** Error reports. */
public final class c {

  public static void a(ErrorInfo errorInfo) {
    SatelliteLog.debug("error " + errorInfo.name);
  }
}
