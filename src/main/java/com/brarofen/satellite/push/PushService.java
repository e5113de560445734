/*
 * Runs each intent on IntentService's worker thread, one at a time. A fresh PushMessageHandler for
 * the intent's channel gets the redirect and then the notification, whichever extras are present.
 * createRedirectIntent builds the intent used for a tap.
 */
package com.brarofen.satellite.push;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.brarofen.push.PushMessageHandler;
import com.brarofen.push.protocol.PushEntityV1;

/** Hands push messages and their taps to PushMessageHandler, off the main thread. */
public class PushService extends IntentService {
  public static final String EXTRA_NOTIFICATION = "push_notification";
  static final String EXTRA_REDIRECT = "push_redirect";
  static final String EXTRA_CHANNEL = "push_channel";

  public PushService() {
    // The name labels the worker thread.
    super("PushService");
  }

  public static Intent createRedirectIntent(Context context, PushEntityV1.Redirect redirect, String channel) {
    return new Intent(context, PushService.class)
        .putExtra(EXTRA_REDIRECT, redirect)
        .putExtra(EXTRA_CHANNEL, channel);
  }

  @Override
  protected void onHandleIntent(Intent intent) {
    // A notification intent carries no channel extra, so its channel is null here.
    PushMessageHandler handler = new PushMessageHandler(this, intent.getStringExtra(EXTRA_CHANNEL));
    PushEntityV1.Redirect redirect = (PushEntityV1.Redirect) intent.getSerializableExtra(EXTRA_REDIRECT);
    // An intent may carry both extras; the redirect is handled first.
    if (redirect != null) {
      handler.handleRedirect(redirect);
    }
    PushEntityV1.Notification notification =
        (PushEntityV1.Notification) intent.getSerializableExtra(EXTRA_NOTIFICATION);
    if (notification != null) {
      handler.handleNotification(notification);
    }
  }
}
