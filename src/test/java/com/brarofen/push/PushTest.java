/*
 * Runs push messages through PushService as the system would, then checks the resulting
 * notifications, the tap path and the redirect result codes. push() delivers one intent, drains
 * every looper so work posted to other threads finishes, and returns all notifications the manager
 * has posted.
 */
package com.brarofen.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.brarofen.push.protocol.PushEntityV1;
import com.brarofen.satellite.push.PushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A message arrives: PushService handles it off the main thread, as the system runs it. */
    private List<Notification> push(PushEntityV1.Notification message) throws Exception {
        Intent intent = new Intent(app, PushService.class).putExtra(PushService.EXTRA_NOTIFICATION, message);
        // onStartCommand only queues the intent for the worker looper; nothing is handled until
        // the loopers below are idled.
        Robolectric.buildIntentService(PushService.class, intent).create().get().onStartCommand(intent, 0, 1);
        // Idling every looper runs the worker and anything it posted to other loopers.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            shadowOf(looper).idle();
        }
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void messageShowsANotificationWhoseTapOpensItsPageInTheBrowser() throws Exception {
        // A file URI to a bundled drawable lets the icon load without a network.
        String icon = new File("src/main/res/drawable/ic_ad_notify.png").toURI().toString();
        Notification shown = push(new PushEntityV1.Notification("Title", "Text", icon,
                new PushEntityV1.Redirect("https://news.example/1"), "channel")).get(0);
        assertEquals("Title", shadowOf(shown).getContentTitle());
        assertEquals("Text", shadowOf(shown).getContentText());
        // A non-null large icon shows the icon URL was loaded into the notification.
        assertNotNull(shown.getLargeIcon());

        // The tap's PendingIntent holds an intent back to PushService that carries the redirect.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        // handleIntent runs onHandleIntent at once, on this thread.
        Robolectric.buildIntentService(PushService.class, tap).create().handleIntent();
        // The web link ends in a plain ACTION_VIEW start for the same URI.
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://news.example/1"), browser.getData());
    }

    @Test
    public void noNotificationWithPushOff() throws Exception {
        // commit writes synchronously, so push is already off when the message arrives.
        app.getSharedPreferences(PushSettings.PREFERENCES, 0).edit().putBoolean(PushSettings.KEY_ENABLED, false).commit();
        // With push off no notification is posted, even for a message without icon or redirect.
        assertEquals(0, push(new PushEntityV1.Notification("Title", "Text", null, null, "channel")).size());
    }

    @Test
    public void redirectResultSaysWhoOpenedIt() {
        Intent appLink = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=x"));
        ResolveInfo resolver = new ResolveInfo();
        resolver.activityInfo = new android.content.pm.ActivityInfo();
        resolver.activityInfo.packageName = "com.market";
        resolver.activityInfo.name = "com.market.Details";
        // Registers a resolver so the market: link counts as openable by an installed app.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(appLink, resolver);
        PushMessageHandler handler = new PushMessageHandler(app, "channel");

        // A web link gives 4 and still starts an activity for its URI.
        assertEquals(4, handler.handleRedirect(new PushEntityV1.Redirect("http://news.example/2")));
        assertEquals(Uri.parse("http://news.example/2"), shadowOf(app).getNextStartedActivity().getData());
        // A link that an installed app resolves gives 1 and is started directly.
        assertEquals(1, handler.handleRedirect(new PushEntityV1.Redirect("market://details?id=x")));
        assertEquals(Uri.parse("market://details?id=x"), shadowOf(app).getNextStartedActivity().getData());
        // An unresolvable scheme and an empty URL both give 0.
        assertEquals(0, handler.handleRedirect(new PushEntityV1.Redirect("unknown://nothing")));
        assertEquals(0, handler.handleRedirect(new PushEntityV1.Redirect("")));
        // Neither of the 0 cases started an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
