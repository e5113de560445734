/*
 * Handles both ends of an ad APK download. A download action starts the download through
 * AdDownloads. When the system's completion broadcast names an id AdDownloads is tracking, the
 * package installer opens on the saved file.
 */
package com.brarofen.satellite.ad;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.brarofen.satellite.log.SatelliteLog;

final class AdApkDownloader extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    if ("com.brarofen.satellite.ad.ACTION_DOWNLOAD".equals(intent.getAction())) {
      AdDownloads.startDownload(context, intent.getStringExtra("apk_url"));
    } else if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
      long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
      // remove returns false for ids not started here, so other downloads are ignored; because the
      // id is removed, a repeated broadcast for it does nothing.
      if (!AdDownloads.pendingDownloadIds.remove(downloadId)) {
        return;
      }
      SatelliteLog.debug("download done " + downloadId);
      // Stored before the installer starts, so any later shouldLaunchAfterInstall check sees true.
      new AdStore(context).setLaunchAfterInstall(true);
      // 打开安装界面
      Uri apk = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).getUriForDownloadedFile(downloadId);
      Intent install = new Intent(Intent.ACTION_VIEW);
      install.setDataAndType(apk, "application/vnd.android.package-archive");
      // NEW_TASK because a receiver's context has no task; the read grant lets the installer open
      // the download's content URI.
      install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
      context.startActivity(install);
    }
  }
}
