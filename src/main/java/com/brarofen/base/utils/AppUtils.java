/*
 * Stateless static helpers used across the app. The package check asks the package manager and
 * treats its not-found exception as false. The view helpers read window and visibility state. The
 * two shortcut methods share one broadcast builder and differ only in the action. The ad-event
 * methods only write debug lines through SatelliteLog.
 */
package com.brarofen.base.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.brarofen.satellite.log.SatelliteLog;

/** The app's helpers: installed packages, screen, view, shortcut and ad-event statics. */
public final class AppUtils {

  // whether the package is installed
  public static boolean isInstalled(Context context, String packageName) {
    try {
      // Flags 0 ask for no extra package details; only whether the lookup throws matters.
      context.getPackageManager().getPackageInfo(packageName, 0);
      return true;
    } catch (PackageManager.NameNotFoundException e) {
      return false;
    }
  }

  // the screen's width in pixels
  public static int getScreenWidth(Context context) {
    return context.getResources().getDisplayMetrics().widthPixels;
  }

  // a fade-out that starts after startOffset ms and leaves the view hidden
  public static Animation fadeOut(long startOffset) {
    AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
    animation.setStartOffset(startOffset);
    // The fade lasts 300 ms after the offset, so with startOffset 500 the view is fully
    // transparent at 800 ms.
    animation.setDuration(300);
    // Keeps alpha at 0 after the end instead of snapping back to opaque; the view's visibility
    // flag itself is left unchanged.
    animation.setFillAfter(true);
    return animation;
  }

  // whether the view is attached to a window
  public static boolean isAttachedToWindow(View view) {
    // A view has a window token only while attached, so null means detached.
    return view.getWindowToken() != null;
  }

  // whether the view shows
  public static Boolean isShown(View view) {
    // Is true only when this view and all its ancestors are VISIBLE and it is attached to a
    // window.
    return view.isShown();
  }

  public static void installShortcut(Context context, Class<?> activity, int icon, int label) {
    sendShortcut(context, "com.android.launcher.action.INSTALL_SHORTCUT", activity, icon, label);
  }

  public static void uninstallShortcut(Context context, Class<?> activity, int icon, int label) {
    sendShortcut(context, "com.android.launcher.action.UNINSTALL_SHORTCUT", activity, icon, label);
  }

  private static void sendShortcut(Context context, String action, Class<?> activity, int icon, int label) {
    Intent shortcut = new Intent(action);
    // Asks the launcher not to add a second shortcut with the same name.
    shortcut.putExtra("duplicate", false);
    shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(label));
    // The icon resource is resolved against the application context's package.
    shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
        Intent.ShortcutIconResource.fromContext(context.getApplicationContext(), icon));
    // Install and uninstall build this intent from the same arguments, so identical activity, icon
    // and label give identical broadcasts.
    shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
        new Intent(context, activity).setAction(Intent.ACTION_MAIN));
    context.sendBroadcast(shortcut);
  }

  public static void logAdClicked() {
    SatelliteLog.debug("ad clicked");
  }

  public static void logAppInstalled() {
    SatelliteLog.debug("ad app installed");
  }

  public static void logAppLaunched() {
    SatelliteLog.debug("ad app launched");
  }
}
