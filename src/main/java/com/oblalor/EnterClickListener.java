/*
 * Click handler for the guide screen's confirm view. It queues an app download when the activity's
 * checkbox is checked and a network is connected. It then records the checkbox state as an
 * analytics event and finishes the activity on every click.
 */
package com.oblalor;

import android.view.View;

import com.oblalor.download.AppInfo;
import com.oblalor.download.DownloadRequest;
import com.jn.oblalor2.R;
import com.umeng.analytics.MobclickAgent;
import com.brarofen.base.utils.NetworkUtil;

final class EnterClickListener implements View.OnClickListener {
  // 声明activity
  private EnterActivity activity;

  EnterClickListener(EnterActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // 判断checkbox是否被选中
    if(activity.installWdjBox.isChecked()
       && NetworkUtil.isConnected(activity)) {
      AppInfo appInfo = new AppInfo();
      appInfo.name = activity.getString(R.string.app_name_wdj);
      appInfo.apkUrl = "https://dl.brarofen.com/files/phoenix/latest/wandoujia-wandoujia_organic_shoudian.apk";
      // FlashlightActivity checks this same package name to decide whether to show the guide, so
      // the two values must stay in step.
      appInfo.packageName = "com.brarofen.phoenix2";
      appInfo.iconUrl = "http://upload.cdn.brarofen.com/phoenix/notification/wdj_icon_192_192.png";
      // The download is queued only when the box is checked and a network is connected.
      FlashlightApplication.enqueueDownload(
              new DownloadRequest(appInfo)
      );
    }
    // The event is logged whether or not a download was queued, reading the box again to send
    // "checked" or "unchecked".
    MobclickAgent.onEvent(activity, "guide_enter",
            activity.installWdjBox.isChecked() ? "checked" : "unchecked");
    activity.finish();
  }
}
