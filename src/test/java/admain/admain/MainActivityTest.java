/*
 * Checks that launching MainActivity passes the bundled ad config to the ad SDK's Global settings
 * and moves on to the torch screen. Also checks that JsonUtils rejects bad config text.
 */
package admain.admain;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.oblalor.FlashlightActivity;

import net.show.sdk.Global;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launchHandsTheConfigToTheSdkAndOpensTheTorchScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(FlashlightActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // ads_config.json: 3 s, FS off
        assertEquals(3000, Global.fsCountingDownTime);
        assertTrue(Global.floatEnabled);
        assertFalse(Global.fsEnabled);
        assertTrue(Global.hBarEnabled);
        // The SDK's launcher record must name the torch screen, not MainActivity.
        assertEquals(FlashlightActivity.class.getName(), Global.activityInfoRecord.getLauncherActivityClasspath());
    }

    @Test
    public void badConfigGivesNullSoTheDefaultsStay() {
        assertNull(JsonUtils.getJsonInfo(null));
        // Truncated JSON fails to parse, the next case lacks HB, and the last has a non-numeric
        // time.
        assertNull(JsonUtils.getJsonInfo("{\"time\": 3, \"FL\": true"));
        assertNull(JsonUtils.getJsonInfo("{\"time\": 3, \"FL\": true, \"FS\": true}"));
        assertNull(JsonUtils.getJsonInfo("{\"time\": \"soon\", \"FL\": true, \"FS\": true, \"HB\": true}"));
    }
}
