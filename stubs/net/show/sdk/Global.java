/*
 * Stand-in for the third-party ad SDK's entry point, which is not rebuilt here: it keeps the
 * settings that the launcher hands it and logs them at init. It shows no ads.
 */
package net.show.sdk;

import android.content.Context;
import android.util.Log;

import net.show.sdk.entities.ActivityInfoRecord;

public final class Global {
    public static int itemsCountRequestOnce;
    public static long fsCountingDownTime;
    public static boolean floatEnabled;
    public static boolean fsEnabled;
    public static boolean hBarEnabled;
    public static ActivityInfoRecord activityInfoRecord;

    public static void setItemsCountRequestOnce(int count) {
        itemsCountRequestOnce = count;
    }

    public static void setFSCountingDownTime(long millis) {
        fsCountingDownTime = millis;
    }

    public static void setFloatEnabled(boolean enabled) {
        floatEnabled = enabled;
    }

    public static void setFSEnabled(boolean enabled) {
        fsEnabled = enabled;
    }

    public static void setHBarEnabled(boolean enabled) {
        hBarEnabled = enabled;
    }

    public static void init(Context context, ActivityInfoRecord record, String appId, String channelId, String extra) {
        activityInfoRecord = record;
        Log.i("Global", "init " + appId + "/" + channelId + " launcher " + record.getLauncherActivityClasspath()
                + " countdown " + fsCountingDownTime + " float " + floatEnabled + " fs " + fsEnabled
                + " hbar " + hBarEnabled + " items " + itemsCountRequestOnce);
    }
}
