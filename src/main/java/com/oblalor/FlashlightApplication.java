/*
 * Application start sets AppContext before any other code can call AppContext.get, then registers
 * the ad download receivers. enqueueDownload relies on that context being set.
 */
package com.oblalor;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.brarofen.base.AppContext;
import com.brarofen.satellite.ad.AdDownloads;
import com.oblalor.download.DownloadRequest;

public class FlashlightApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.set(getApplicationContext());
        AdDownloads.registerDownloadReceivers(getApplicationContext());
    }

    // 下载安装包，通知栏标题为应用名
    public static void enqueueDownload(DownloadRequest downloadRequest) {
        // The system DownloadManager shows the title in its download notification; destination and
        // visibility stay at the request's defaults.
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadRequest.appInfo.apkUrl));
        request.setTitle(downloadRequest.appInfo.name);
        ((DownloadManager) AppContext.get().getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
