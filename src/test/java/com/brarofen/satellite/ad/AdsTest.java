/*
 * Robolectric tests that drive the ad code end to end. Each test writes an ad as JSON into the
 * AdStore preferences and opens FlashlightActivity, which reads it. The tests then check what the
 * ad produced: a banner's layout and clicks, a notification that leads through download and
 * install to launching the installed app, a launcher shortcut, and a splash screen's timing.
 * Downloads are counted on the application's shadow DownloadManager, which every test reads
 * through the shared field.
 */
package com.brarofen.satellite.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jn.oblalor2.R;
import com.oblalor.FlashlightActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Every ad gets this URL, so the tests can match any queued download request against it.
     */
    private static final String APK = "http://ads.example/app.apk";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the real system service; requests queued by the ad code pile up here, and the
     * tests assert on their count and URI.
     */
    private final ShadowDownloadManager downloads =
            shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));

    /** Stores the ad as the ad server's sync would, then opens the torch screen; gives its root. */
    private RelativeLayout showAd(String type, String more) {
        // commit() writes at once, so the ad is stored before the activity reads it during setup.
        // The more argument must be empty or begin with a comma, or the JSON breaks.
        app.getSharedPreferences(AdStore.PREFERENCES, 0).edit().putString(AdStore.KEY_AD,
                "{\"type\": \"" + type + "\", \"apk_url\": \"" + APK + "\"" + more + "}").commit();
        // setup() runs the activity through create, start and resume; visible() attaches its
        // window so the ad views get a size.
        FlashlightActivity activity = Robolectric.buildActivity(FlashlightActivity.class).setup().visible().get();
        // The ad views are expected to sit in the first child of the container, not in the
        // container itself.
        return (RelativeLayout) ((android.view.ViewGroup) activity.findViewById(R.id.container)).getChildAt(0);
    }

    private void idle() {
        // Broadcasts, sent pending intents and posted work run only when the main looper is idled,
        // so every step that relies on them is followed by this.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bannerTakesItsHeightFromItsFileNameAndDownloadsOnce() {
        // the screen is 320 px wide: the 480 image is the narrowest that covers it
        RelativeLayout root = showAd("BANNER", ", \"images\": {\"240\": \"http://img.example/200x999.png\","
                + " \"480\": \"http://img.example/640x100.png\", \"720\": \"http://img.example/720x720.png\"}");
        // The banner is taken as the last child, so it must be added after the screen's own views.
        ImageView banner = (ImageView) root.getChildAt(root.getChildCount() - 1);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        // The width fills the 320 px screen. The height scales the 640x100 named in the file as
        // 100 * 320 / 640 = 50.
        assertEquals(320, params.width);
        assertEquals(50, params.height);
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);

        banner.performClick();
        // The second click must not queue a second download: the count stays at 1.
        banner.performClick();
        assertEquals(1, downloads.getRequestCount());
        assertEquals(APK, shadowOf(downloads.getRequest(0)).getUri().toString());
        assertEquals(app.getString(R.string.ad_downloading), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationDownloadsThenInstallsAndTheInstallSwapsTheShortcuts() throws Exception {
        // notify_text becomes the notification's content text.
        showAd("NOTIFY", ", \"notify_text\": \"Try it\"");
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("Try it", shadowOf(notification).getContentText());
        // Sending the content intent stands in for the user tapping the notification.
        notification.contentIntent.send();
        idle();
        assertEquals(1, downloads.getRequestCount());

        // A completion broadcast for download id 0 must make the receiver start the package
        // installer.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        idle();
        assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
        // The flag set at install time tells the package-added receiver to launch the new app.
        assertTrue(new AdStore(app).shouldLaunchAfterInstall());

        // The receiver reacts to this package being added.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.brarofen.phoenix2")));
        idle();
        // Indices 3 and 4 count every broadcast sent so far in this test, so adding an earlier
        // broadcast shifts them. The uninstall of the old shortcut must come before the install of
        // the new one.
        assertEquals("com.android.launcher.action.UNINSTALL_SHORTCUT", shadowOf(app).getBroadcastIntents().get(3).getAction());
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shadowOf(app).getBroadcastIntents().get(4).getAction());
        assertEquals(Uri.parse("wdj://index/"), shadowOf(app).getNextStartedActivity().getData());
        // The flag is cleared once it has been used, so a later install does not relaunch the app.
        assertFalse(new AdStore(app).shouldLaunchAfterInstall());
        // both receivers are gone: a further download request is not heard
        notification.contentIntent.send();
        idle();
        // The count is still 1: the tap now queues nothing.
        assertEquals(1, downloads.getRequestCount());
    }

    @Test
    public void shortcutAdAddsAShortcutWhoseActivityDownloads() {
        showAd("SHORTCUT", "");
        // The shortcut broadcast is the first one sent in this test, since storing an ad of type
        // SHORTCUT triggers it when the activity opens.
        Intent shortcut = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
        assertEquals(app.getString(R.string.ad_shortcut), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));

        Intent open = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // ShortcutActivity finishes inside setup. It queues its download through posted work,
        // which idle() below lets run.
        assertTrue(Robolectric.buildActivity(ShortcutActivity.class, open).setup().get().isFinishing());
        idle();
        assertEquals(APK, shadowOf(downloads.getRequest(0)).getUri().toString());
    }

    @Test
    public void splashLeavesAfterItsDuration() {
        // splash_duration is in milliseconds. The only image is keyed 720, so it is the one shown.
        RelativeLayout root = showAd("SPLASH", ", \"splash_duration\": 2000, \"images\": {\"720\": \"http://img.example/720x1280.png\"}");
        View splash = root.getChildAt(root.getChildCount() - 1);
        assertTrue(splash instanceof ImageView);
        // At 1500 ms the splash is still attached. After 1000 ms more (2500 in all) the 2000 ms
        // duration has passed, and it has been removed from the root.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(root, splash.getParent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(null, splash.getParent());
    }
}
