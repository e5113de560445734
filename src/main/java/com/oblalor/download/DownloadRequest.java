/*
 * Wraps one AppInfo for FlashlightApplication.enqueueDownload, which reads its apkUrl and name.
 */
package com.oblalor.download;

/** An app to download: its name, APK URL, package and icon. */
public class DownloadRequest {
    public final AppInfo appInfo;

    public DownloadRequest(AppInfo appInfo) {
        this.appInfo = appInfo;
    }
}
