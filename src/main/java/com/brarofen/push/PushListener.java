/*
 * Callbacks for push handling: an integer result for a redirect, whether a notification was taken,
 * and showing one.
 */
package com.brarofen.push;

import com.brarofen.push.protocol.PushEntityV1;

public interface PushListener {

  int handleRedirect(PushEntityV1.Redirect redirect);

  boolean handleNotification(PushEntityV1.Notification notification);

  void showNotification(PushEntityV1.Notification notification);
}
