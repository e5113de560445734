/*
 * Stand-in for the analytics SDK. The online params, which the real SDK caches from its server,
 * are read from the app's SharedPreferences "umeng_online_config", where a run or a test puts
 * them; events go to the log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static final String ONLINE_CONFIG = "umeng_online_config";

    /**
     * Fetches nothing and only logs the stored params, unlike the real SDK, which downloads them.
     */
    public static void updateOnlineConfig(Context context) {
        Log.i("MobclickAgent", "online params " + context.getSharedPreferences(ONLINE_CONFIG, 0).getAll());
    }

    // "" when unset
    public static String getConfigParams(Context context, String key) {
        return context.getSharedPreferences(ONLINE_CONFIG, 0).getString(key, "");
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i("MobclickAgent", "event " + eventId + " " + label);
    }
}
