/*
 * Error reports go only to the debug log, as "error " plus the name.
 */
package com.brarofen.satellite.log;

import com.brarofen.satellite.log.model.ErrorInfo;

/** Error reports. */
public final class ErrorReporter {

  public static void report(ErrorInfo errorInfo) {
    SatelliteLog.debug("error " + errorInfo.name);
  }
}
