package com.oblalor.download;

import android.support.v7.a.a;

/** An app to download: its name, APK URL, package and icon. */
public class DownloadRequest {
    public final a appInfo;

    public DownloadRequest(a appInfo) {
        this.appInfo = appInfo;
    }
}
