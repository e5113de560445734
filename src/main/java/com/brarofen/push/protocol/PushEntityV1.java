/*
 * Immutable push message types. Both are Serializable so they can travel as intent extras, as
 * PushService does with EXTRA_NOTIFICATION and EXTRA_REDIRECT. A Notification holds its Redirect,
 * so Redirect must stay Serializable too.
 */
package com.brarofen.push.protocol;

import java.io.Serializable;

/** A push message: a notification to show, and where its tap leads. */
public final class PushEntityV1 {

  public static final class Redirect implements Serializable {
    private final String url;

    public Redirect(String url) {
      this.url = url;
    }

    public String getUrl() {
      return url;
    }
  }

  public static final class Notification implements Serializable {
    private final String title;
    private final String desc;
    /**
     * The icon is a URL string; the push test passes a file URI.
     */
    private final String icon;
    private final Redirect redirect;
    private final String srcChannel;

    public Notification(String title, String desc, String icon, Redirect redirect, String srcChannel) {
      this.title = title;
      this.desc = desc;
      this.icon = icon;
      this.redirect = redirect;
      this.srcChannel = srcChannel;
    }

    public String getTitle() {
      return title;
    }

    public String getDesc() {
      return desc;
    }

    public String getIcon() {
      return icon;
    }

    public Redirect getRedirect() {
      return redirect;
    }

    public String getSrcChannel() {
      return srcChannel;
    }
  }
}
