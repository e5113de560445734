/*
 * Posts notifications through one NotificationManager, either the caller's or the system's. Tag,
 * id and source channel are logged first.
 */
package com.brarofen.satellite.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.brarofen.satellite.log.SatelliteLog;

public class NotificationSender {
  private final NotificationManager manager;

  // a null manager means the system's
  public NotificationSender(Context context, NotificationManager manager) {
    this.manager = manager != null ? manager
        : (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
  }

  public void send(String tag, int id, Notification notification, String srcChannel) {
    SatelliteLog.debug("notify " + tag + " " + id + " from " + srcChannel);
    // A later notify with the same tag and id replaces the earlier notification, so each tag-id
    // pair names one slot.
    manager.notify(tag, id, notification);
  }
}
