/*
 * Decides what to do with a push message. Notifications go to the listener only while PushSettings
 * has push on. Redirect URLs are opened here only when they are not web links and some installed
 * activity can handle them. handleNotification calls the listener passed to setListener, so that
 * call comes first.
 */
package com.brarofen.push;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brarofen.push.protocol.PushEntityV1;

public class PushDispatcher {
  private final Context context;
  private final PushSettings settings;
  private PushListener listener;

  public PushDispatcher(Context context, String channel, PushSettings settings) {
    this.context = context;
    this.settings = settings;
  }

  public void setListener(PushListener listener) {
    this.listener = listener;
  }

  public boolean handleNotification(PushEntityV1.Notification notification) {
    if (!settings.isPushEnabled()) {
      return false;
    }
    listener.showNotification(notification);
    return true;
  }

  // 1 when an installed app was started for the URL; 0 leaves http(s) and the rest to the listener
  public int handleRedirect(PushEntityV1.Redirect redirect) {
    String url = redirect.getUrl();
    if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
      return 0;
    }
    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    // NEW_TASK is required when starting an activity from a context that is not an activity, such
    // as a service.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (intent.resolveActivity(context.getPackageManager()) == null) {
      return 0;
    }
    context.startActivity(intent);
    return 1;
  }
}
