/*
 * Static holder for the application context. get returns null until set has run, which
 * FlashlightApplication.onCreate does first.
 */
package com.brarofen.base;

import android.content.Context;

/** Holds the application context, handed in by the application at start. */
public final class AppContext {
  private static Context context;

  public static void set(Context applicationContext) {
    context = applicationContext;
  }

  public static Context get() {
    return context;
  }
}
