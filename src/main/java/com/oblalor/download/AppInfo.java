/*
 * Plain mutable fields; FlashlightApplication.enqueueDownload reads name and apkUrl.
 */
package com.oblalor.download;

/** An app to install. */
public class AppInfo {
    public String name;
    public String apkUrl;
    public String packageName;
    public String iconUrl;
}
