/*
 * Tests when FlashlightActivity sends the user to the guide screen, EnterActivity, and what that
 * screen does. The guide depends on the enable_guide online param, held in the stubbed analytics
 * preferences, and on whether com.brarofen.phoenix2 is installed, and it appears only once.
 * EnterActivity queues the app's download only when its checkbox is ticked. Preferences persist
 * within a test, so the order of steps in each test matters.
 */
package com.oblalor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;

import com.jn.oblalor2.R;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a fresh activity on each call and gives the class name of the activity it started, or
     * null when it started none.
     */
    private String nextScreen() {
        FlashlightActivity activity = Robolectric.buildActivity(FlashlightActivity.class).setup().get();
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void guideOpensOnceWhenTheAppIsAbsentAndTheParamIsOn() {
        // The param is unset here, so it reads as "" and no guide opens.
        assertNull(nextScreen());
        context.getSharedPreferences(MobclickAgent.ONLINE_CONFIG, 0).edit().putString("enable_guide", "on").commit();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.brarofen.phoenix2";
        shadowOf(context.getPackageManager()).installPackage(installed);
        // With the param on, an installed app still suppresses the guide.
        assertNull(nextScreen());

        shadowOf(context.getPackageManager()).removePackage("com.brarofen.phoenix2");
        assertEquals(EnterActivity.class.getName(), nextScreen());
        // A second launch gets no guide, so the first showing must have been recorded.
        assertNull(nextScreen());
    }

    @Test
    public void enterQueuesTheDownloadOnlyWhenChecked() {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        // Runs unchecked first, then checked. The request count is cumulative, so 0 and then 1
        // prove that only the checked pass queued a download.
        for (boolean checked : new boolean[] {false, true}) {
            EnterActivity activity = Robolectric.buildActivity(EnterActivity.class).setup().get();
            ((CheckBox) activity.findViewById(R.id.guide_install_wdj)).setChecked(checked);
            activity.findViewById(R.id.guide_enter).performClick();
            assertTrue(activity.isFinishing());
            assertEquals(checked ? 1 : 0, downloads.getRequestCount());
        }
        // Request 0 is therefore the one from the checked pass.
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals("https://dl.brarofen.com/files/phoenix/latest/wandoujia-wandoujia_organic_shoudian.apk",
                shadowOf(request).getUri().toString());
        assertEquals(context.getString(R.string.app_name_wdj), shadowOf(request).getTitle());
    }
}
