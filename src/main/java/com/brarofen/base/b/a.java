package com.brarofen.base.b;

import android.content.Context;

/** Holds the application context, handed in by the application at start. */
public final class a {
  private static Context context;

  public static void a(Context applicationContext) {
    context = applicationContext;
  }

  public static Context a() {
    return context;
  }
}
