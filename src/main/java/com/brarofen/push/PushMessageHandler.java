/*
 * Connects push messages to the dispatcher and to the user interface. The constructor builds a
 * PushDispatcher with its own PushSettings and registers this handler as its listener, so the
 * dispatcher's callbacks land here. handleRedirect lets the dispatcher try first, and only when
 * that returns 0 does it open an http or https URL itself. showNotification builds a notification
 * with an optional fetched large icon and a redirect PendingIntent, then hands it to
 * NotificationSender.
 */
package com.brarofen.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.jn.oblalor2.R;
import com.brarofen.push.protocol.PushEntityV1;
import com.brarofen.satellite.notification.NotificationSender;
import com.brarofen.satellite.push.PushService;

import java.util.Random;

public class PushMessageHandler implements PushListener {

  private final Context context;
  private PushDispatcher dispatcher;
  private String channel;

  public PushMessageHandler(Context context, String channel) {
    this.context = context;
    this.channel = channel;
    dispatcher = new PushDispatcher(context, channel, new PushSettings(context));
    dispatcher.setListener(this);
  }

  @Override
  public int handleRedirect(PushEntityV1.Redirect redirect) {
    int result = dispatcher.handleRedirect(redirect);
    // The URL fallback runs only when the dispatcher returned 0. A successful launch ORs in 4, so
    // the caller then gets 4; a URL that is not http or https leaves the result at 0.
    if (result == 0 && !TextUtils.isEmpty(redirect.getUrl())) {
      boolean successful = false;
      String url = redirect.getUrl();
      if (!TextUtils.isEmpty(url)) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          
          // FLAG_ACTIVITY_NEW_TASK is needed because the stored context is not necessarily an
          // Activity.
          intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          context.startActivity(intent);
          successful = true;
        }
      }
      if (successful) {
        result |= 4;
      }
    }
    return result;
  }

  @Override
  public boolean handleNotification(PushEntityV1.Notification notification) {
    return dispatcher.handleNotification(notification);
  }
  
  public void showNotification(PushEntityV1.Notification msg) {
    NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
    builder.setContentTitle(msg.getTitle())
           .setSmallIcon(R.drawable.stat_icon)
           .setContentText(msg.getDesc())
           .setAutoCancel(true);
    
    // 设置 large icon
    String iconUrl = msg.getIcon();
    if(!TextUtils.isEmpty(iconUrl)){
      ImageFetcher fetcher = new ImageFetcher(context, iconUrl);
      Bitmap bmp = fetcher.fetchBitmap();
      if(bmp != null){
        builder.setLargeIcon(bmp);
        fetcher.release();
      }
    }
    
    if (msg.getRedirect() != null) {
      PushEntityV1.Redirect redirect = msg.getRedirect();
      Intent intent = PushService.createRedirectIntent(context, redirect, channel);
      // A random request code gives each notification its own PendingIntent, so one notification's
      // one-shot intent does not replace another's.
      builder.setContentIntent(PendingIntent.getService(context, new Random().nextInt(), intent, PendingIntent.FLAG_ONE_SHOT));
    }
        
    // 通知管理器，用于显示推送消息
    NotificationSender sender = new NotificationSender(context, null);
    // Masking with 0xFFF adds 0 to 4095, so ids fall in 100081 to 104176. Two notifications share
    // an id, and the second replaces the first, only when their times match modulo 4096 ms.
    int id = 100081 + (int) (System.currentTimeMillis() & 0xFFFL);
    sender.send("PUSH_NOTIFY", id, builder.getNotification(), msg.getSrcChannel());
  }
}
