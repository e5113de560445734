/*
 * Renders one Ad in the form its type selects and reacts to clicks on it. attachAdView adds either
 * a bottom-aligned banner or a full-screen splash image to a RelativeLayout parent. It can instead
 * post a notification whose tap broadcasts the download request, or install a home-screen
 * shortcut. Banner and splash views use this handler as their click listener. The first click logs
 * the click and starts the APK download through AdDownloads, so each handler starts at most one
 * download.
 */
package com.brarofen.satellite.ad;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jn.oblalor2.R;
import com.squareup.picasso.Picasso;
import com.brarofen.base.utils.AppUtils;
import com.brarofen.base.utils.SystemUtil;
import com.brarofen.satellite.log.SatelliteLog;

public final class AdViewHandler implements View.OnClickListener {
  private Ad ad;
  private Context context;
  private boolean clicked;

  public AdViewHandler(Context context, Ad ad) {
    this.context = context;
    this.ad = ad;
    clicked = false;
  }

  public final void attachAdView(final View parent) {
    SatelliteLog.debug("attach ad type " + ad.type);
    switch (ad.type) {
      case BANNER:
        int w = AppUtils.getScreenWidth(context);
        // The image is requested for the full screen width, which is also the banner's layout
        // width.
        String imageUrl = ad.getImageUrl(w);
        SatelliteLog.debug("image " + imageUrl);
        int h = ViewGroup.LayoutParams.WRAP_CONTENT;

        try {
          // the image file name carries its size as "<width>x<height>"
          String fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1, imageUrl.length() - 4);
          SatelliteLog.debug("image size " + fileName);
          // A name without "x", or with non-numeric parts, throws and is swallowed below, which
          // leaves h as WRAP_CONTENT. A parsed width of zero also leaves it unchanged.
          int bannerWidth = Integer.parseInt(fileName.split("x")[0]);
          int bannerHeight = Integer.parseInt(fileName.split("x")[1]);

          if (bannerWidth > 0) {
            // Scales the height to keep the image's aspect ratio, multiplying before dividing to
            // keep integer precision. For example, 100 * 1080 / 640 = 168.
            h = bannerHeight * w / bannerWidth;
          }
        } catch (Exception e) {
          // ignore
        }

        ImageView imageView = new ImageView(context);
        SatelliteLog.debug("image w "+ w + " h " + h);
        // Only a RelativeLayout parent receives the view. Otherwise the image is still loaded,
        // animated and made clickable, but never attached.
        if (parent instanceof RelativeLayout) {
          RelativeLayout layout = (RelativeLayout) parent;

          RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
          params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
          imageView.setScaleType(ImageView.ScaleType.FIT_XY);
          layout.addView(imageView, params);
        }
        Picasso.with(context).load(imageUrl).into(imageView);

        // 进入动画
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(1000);
        animation.setFillBefore(false);
        // fillAfter keeps alpha at 1 after the fade-in ends.
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        imageView.startAnimation(animation);

        imageView.setOnClickListener(this);
        break;

      case SPLASH:
        int splashWidth = AppUtils.getScreenWidth(context);
        String splashImg = ad.getImageUrl(splashWidth);
        SatelliteLog.debug("image " + splashImg);

        ImageView splashView = new ImageView(context);
        if (parent instanceof RelativeLayout) {
          RelativeLayout layout = (RelativeLayout) parent;

          RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
          splashView.setScaleType(ImageView.ScaleType.CENTER_CROP);
          splashView.setBackgroundColor(Color.WHITE);
          layout.addView(splashView, params);

          Picasso.with(context).load(splashImg).into(splashView);

          // The splash fades out over ad.splashDuration while the image is shown.
          Animation anim = AppUtils.fadeOut(ad.splashDuration);
          anim.setAnimationListener(new SplashAnimationListener(this, layout, splashView));
          splashView.startAnimation(anim);
          splashView.setOnClickListener(this);
        }
        break;
      case NOTIFY:
        SatelliteLog.debug("showNotify " + ad.notifyText);
        // Tapping the notification sends the download broadcast for this ad's APK URL rather than
        // opening an activity.
        PendingIntent pendingIntent =
            AdDownloads.downloadPendingIntent(context, ad.apkUrl);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setWhen(System.currentTimeMillis())
            .setSmallIcon(R.drawable.ic_ad_notify)
            .setContentTitle(context.getString(R.string.ad_notify_title))
            .setContentText(ad.notifyText)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true);

        Notification notify = builder.build();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 means each new notify ad replaces the previous one.
        manager.notify(0, notify);
        SatelliteLog.debug("notify done");
        break;
      case SHORTCUT:
        SatelliteLog.debug("create shortcut");
        // On MIUI the shortcut uses its own icon and label.
        if (SystemUtil.isMiui()) {
          AppUtils.installShortcut(context, ShortcutActivity.class, R.drawable.ic_ad_shortcut_miui, R.string.ad_shortcut_miui);
        } else {
          AppUtils.installShortcut(context, ShortcutActivity.class, R.drawable.ic_ad_shortcut, R.string.ad_shortcut);
        }
        break;
    }
  }

  @Override
  public final void onClick(View view) {
    SatelliteLog.debug("onClick start download " + view);
    // Only the first click on this handler logs and starts a download. Later clicks only write the
    // debug line.
    if (!clicked) {
      AppUtils.logAdClicked();
      // 开始下载
      AdDownloads.startDownload(context, ad.apkUrl);

      clicked = true;

      if (ad.type == Ad.Type.BANNER) {
        SatelliteLog.debug("hide ad view");
        // After the first click the banner is faded with AppUtils.fadeOut(0). A splash view keeps
        // its own running animation.
        Animation animation = AppUtils.fadeOut(0);
        view.startAnimation(animation);
      }
    }
  }
}
