/*
 * Starts ad APK downloads through the system DownloadManager and registers the receivers that
 * follow them. A download is requested by broadcasting a custom action with an apk_url extra. That
 * broadcast is sent either directly by sendDownloadForCurrentAd or from a notification tap through
 * downloadPendingIntent. registerDownloadReceivers must run first so that an AdApkDownloader
 * receives both that action and DOWNLOAD_COMPLETE. startDownload enqueues the request and records
 * its id in a static set visible to the whole package.
 */
package com.brarofen.satellite.ad;

import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.jn.oblalor2.R;
import com.brarofen.satellite.log.SatelliteLog;

import java.util.HashSet;
import java.util.Set;

public final class AdDownloads {

  /**
   * startDownload adds enqueued download ids here, and nothing in this class removes them.
   */
  static Set<Long> pendingDownloadIds = new HashSet<Long>();

  public static PendingIntent downloadPendingIntent(Context context, String apkUrl) {
    Intent intent = new Intent("com.brarofen.satellite.ad.ACTION_DOWNLOAD");
    intent.putExtra("apk_url", apkUrl);
    // Request code 0 with FLAG_UPDATE_CURRENT means every call returns the same PendingIntent,
    // with apk_url replaced by the latest value.
    return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
  }

  public static void sendDownloadForCurrentAd(Context context) {
    AdStore store = new AdStore(context);
    Ad ad = store.getAd();
    // When the store holds no ad, no broadcast is sent.
    if (ad != null) {
      Intent intent = new Intent("com.brarofen.satellite.ad.ACTION_DOWNLOAD");
      intent.putExtra("apk_url", ad.apkUrl);
      context.sendBroadcast(intent);
    }
  }

  public static void registerDownloadReceivers(Context context) {
    BroadcastReceiver downloadReceiver = new AdApkDownloader();

    // 监听应用安装完成
    PackageInstallReceiver packageInstallReceiver = new PackageInstallReceiver(downloadReceiver);

    // 接受下载广播
    IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
    filter.addAction("com.brarofen.satellite.ad.ACTION_DOWNLOAD");
    context.registerReceiver(downloadReceiver, filter);

    // 接受安装广播
    filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
    // PACKAGE_ADDED is delivered only to filters that declare the package data scheme.
    filter.addDataScheme("package");
    context.registerReceiver(packageInstallReceiver, filter);
  }

  public static void startDownload(Context context, String apkUrl){
    try {
      DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
      request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
      request.setAllowedOverRoaming(false);
      // The MIME type is looked up from the URL's file extension, so a URL without a recognised
      // extension gives null.
      request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(apkUrl)));
      request.setShowRunningNotification(true);
      request.setVisibleInDownloadsUi(true);
      request.setTitle(context.getString(R.string.ad_downloading_notify));
      // The file name is fixed, so every download targets the same file in the public Downloads
      // directory.
      request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "sad_app.apk");
      DownloadManager downloaderManager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);

      long downloadId = downloaderManager.enqueue(request);
      pendingDownloadIds.add(downloadId);
      SatelliteLog.debug("start download id " + downloadId);
      Toast.makeText(context, R.string.ad_downloading, Toast.LENGTH_SHORT).show();
    } catch (Exception e){
      // ignore
    }
  }
}
