/*
 * An ad's fields are package-private, so AdStore in this package is what fills them.
 */
package com.brarofen.satellite.ad;

import java.util.Map;
import java.util.TreeMap;

public final class Ad {
  public enum Type { BANNER, SPLASH, NOTIFY, SHORTCUT }

  Type type;
  String apkUrl;
  String notifyText;
  long splashDuration;
  /** image URLs keyed by their width */
  final TreeMap<Integer, String> images = new TreeMap<Integer, String>();

  // the narrowest image at least this wide, else the widest
  public String getImageUrl(int width) {
    // Picks the smallest width at or above the request: with 320 and 720 stored, 480 gives 720,
    // 1080 falls back to 720, and an empty map gives null.
    Map.Entry<Integer, String> image = images.ceilingEntry(width);
    if (image == null) {
      image = images.lastEntry();
    }
    return image == null ? null : image.getValue();
  }
}
