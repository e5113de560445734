/*
 * Reacts to the installation of one fixed package after an ad download. When that package is
 * added, it logs the install if launch-after-install is set and removes the ad shortcut. On
 * launchers other than MIUI it then adds a shortcut that opens a fixed URI. It unregisters itself
 * and the download receiver, optionally launches that URI, and clears the launch flag. Only the
 * first matching install triggers this, because both receivers are gone afterwards until
 * registerDownloadReceivers runs again.
 */
package com.brarofen.satellite.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jn.oblalor2.R;
import com.brarofen.base.utils.AppUtils;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.satellite.log.SatelliteLog;

final class PackageInstallReceiver extends BroadcastReceiver {
  private BroadcastReceiver downloadReceiver;

  PackageInstallReceiver(BroadcastReceiver downloadReceiver) {
    this.downloadReceiver = downloadReceiver;
  }

  @Override
  public final void onReceive(Context context, Intent intent) {
    SatelliteLog.debug("receiver1 " + intent.getAction());
    // Matches PACKAGE_ADDED case-insensitively; any other action is ignored.
    if (intent.getAction().equalsIgnoreCase("android.intent.action.PACKAGE_ADDED")) {
      // For package: data URIs, the scheme-specific part is the package name.
      String packageName = intent.getData().getSchemeSpecificPart();
      SatelliteLog.debug("finish install apk " + packageName);
      // Installs of any other package return early and leave both receivers registered.
      if (packageName == null || !packageName.equals("com.brarofen.phoenix2")) {
        return;
      }
      AdStore adStore = new AdStore(context);
      if (adStore.shouldLaunchAfterInstall()) {
        AppUtils.logAppInstalled();
      }

      try {
        if (SystemUtil.isMiui()) {
          AppUtils.uninstallShortcut(context, ShortcutActivity.class, R.drawable.ic_ad_shortcut_miui, R.string.ad_shortcut_miui);
        } else {
          AppUtils.uninstallShortcut(context, ShortcutActivity.class, R.drawable.ic_ad_shortcut, R.string.ad_shortcut);
        }
      } catch (Exception e) {
        // ignore
      }

      if (!SystemUtil.isMiui()){
        try {
          Intent launcherIntent = new Intent(Intent.ACTION_VIEW);
          launcherIntent.setData(Uri.parse("wdj://index/"));
          Intent createShortcutIntent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
          // duplicate=false asks the launcher not to add a second copy of an existing shortcut.
          createShortcutIntent.putExtra("duplicate", false);
          createShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.ad_shortcut));
          createShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
              Intent.ShortcutIconResource.fromContext(context.getApplicationContext(), R.drawable.ic_wdj));
          createShortcutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launcherIntent);
          context.sendBroadcast(createShortcutIntent);
        } catch (Exception e) {
          // ignore
        }
      }

      // After this, no further download-request, download-complete or install broadcasts reach
      // these two receivers.
      context.unregisterReceiver(this);
      context.unregisterReceiver(downloadReceiver);

      if (adStore.shouldLaunchAfterInstall()) {
        try {
          Intent launch = new Intent(Intent.ACTION_VIEW);
          launch.setData(Uri.parse("wdj://index/"));
          launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          launch.putExtra("launch_from", "satellite");
          launch.putExtra("launch_keyword", "ad_active");
          context.startActivity(launch);
          AppUtils.logAppLaunched();
        } catch (Exception e) {
          // ignore
        }
      }
      // The flag is cleared whether or not the launch succeeded, so a later install neither logs
      // nor launches again unless the flag is set anew.
      adStore.setLaunchAfterInstall(false);
    }
  }
}
