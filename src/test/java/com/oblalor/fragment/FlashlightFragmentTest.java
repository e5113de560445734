/*
 * Tests the torch screen by reaching the Camera inside the fragment's FlashlightController and
 * setting the shadow camera's supported flash modes before each toggle. The tests check that the
 * LED switch sets torch or on mode and starts the preview, and that the header toggle tracks the
 * light after the activity is recreated. Devices without a usable flash get a toast and a log
 * line, and a controller with no camera reports init_failed.
 */
package com.oblalor.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.WindowManager;

import com.brarofen.satellite.log.SatelliteLog;
import com.jn.oblalor2.R;
import com.oblalor.FlashlightActivity;
import com.oblalor.FlashlightController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class FlashlightFragmentTest {

    private FlashlightActivity activity;
    private FlashlightFragment fragment;

    /**
     * With recreate, the count check below proves that recreation keeps exactly one fragment
     * rather than stacking a second one.
     */
    private Camera startAndGetCamera(boolean recreate) throws Exception {
        ActivityController<FlashlightActivity> controller = Robolectric.buildActivity(FlashlightActivity.class).setup();
        activity = (recreate ? controller.recreate() : controller).get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream().filter(f -> f != null).count());
        fragment = (FlashlightFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // The private field is read by name, so renaming camera in FlashlightController breaks
        // this test.
        Field camera = FlashlightController.class.getDeclaredField("camera");
        camera.setAccessible(true);
        return (Camera) camera.get(fragment.controller);
    }

    private static void setFlashModes(Camera camera, String... modes) {
        Camera.Parameters parameters = camera.getParameters();
        // Changes to a Parameters object take effect only when it is passed back to setParameters
        // below.
        shadowOf(parameters).setSupportedFlashModes(modes);
        camera.setParameters(parameters);
    }

    @Test
    public void ledToggleTurnsTheTorchOnAndOffAndTheHeaderFollowsAfterRecreation() throws Exception {
        Camera camera = startAndGetCamera(true);
        setFlashModes(camera, Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
        // The torch screen keeps the display on.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        activity.findViewById(R.id.led_switcher).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        // Torch mode needs a running preview on this camera.
        assertTrue(shadowOf(camera).isPreviewing());
        assertTrue(fragment.headerToggle.isChecked());

        activity.findViewById(R.id.led_switcher).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertEquals(false, fragment.headerToggle.isChecked());
    }

    @Test
    public void flashWithoutTorchUsesOnModeAndNoFlashOrNoCameraToasts() throws Exception {
        Camera camera = startAndGetCamera(false);
        // With only OFF supported there is neither torch nor on mode, so the toggle must report
        // the device as unsupported.
        setFlashModes(camera, Camera.Parameters.FLASH_MODE_OFF);

        activity.findViewById(R.id.led_switcher).performClick();
        assertEquals(activity.getString(R.string.device_not_support), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag(SatelliteLog.TAG).stream()
                .anyMatch(log -> log.msg.equals("error device_not_support_flashlight")));

        setFlashModes(camera, Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_ON);
        activity.findViewById(R.id.led_switcher).performClick();
        activity.findViewById(R.id.led_switcher).performClick();
        // Without TORCH, the mode the toggle leaves set is ON.
        assertEquals(Camera.Parameters.FLASH_MODE_ON, camera.getParameters().getFlashMode());

        // This controller is built outside the fragment and never set up, so turning it on reports
        // init_failed.
        new FlashlightController().turnOn();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.init_failed),
                ShadowToast.getTextOfLatestToast());
    }
}
