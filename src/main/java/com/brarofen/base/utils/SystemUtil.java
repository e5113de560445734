/*
 * Build checks: an API-level comparison against the running SDK, and a case-insensitive match on
 * the manufacturer name.
 */
package com.brarofen.base.utils;

import android.os.Build;

public final class SystemUtil {

  public static boolean isSdkAtLeast(int sdkInt) {
    return Build.VERSION.SDK_INT >= sdkInt;
  }

  public static boolean isMiui() {
    return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
  }
}
