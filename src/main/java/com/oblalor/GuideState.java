/*
 * Stores one guide_shown flag in the private guide preferences. The preferences are reached
 * through AppContext, so the application must have started first.
 */
package com.oblalor;

import android.content.Context;
import android.content.SharedPreferences;

import com.brarofen.base.AppContext;

/** Whether the install guide has been shown, kept across processes. */
final class GuideState {
    private static final String KEY_SHOWN = "guide_shown";

    private static SharedPreferences preferences() {
        return AppContext.get().getSharedPreferences("guide", Context.MODE_PRIVATE);
    }

    static boolean isGuideShown() {
        return preferences().getBoolean(KEY_SHOWN, false);
    }

    static void setGuideShown(boolean shown) {
        // apply writes to disk asynchronously but updates the in-memory value at once, so
        // isGuideShown sees the change right away.
        preferences().edit().putBoolean(KEY_SHOWN, shown).apply();
    }
}
