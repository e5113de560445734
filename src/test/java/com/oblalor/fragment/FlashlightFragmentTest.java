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
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class FlashlightFragmentTest {

    private FlashlightActivity activity;
    private FlashlightFragment fragment;

    private Camera startAndGetCamera() throws Exception {
        activity = Robolectric.buildActivity(FlashlightActivity.class).setup().get();
        fragment = (FlashlightFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        Field camera = FlashlightController.class.getDeclaredField("camera");
        camera.setAccessible(true);
        return (Camera) camera.get(fragment.controller);
    }

    @Test
    public void ledToggleTurnsTheTorchOnAndOffAndTheHeaderFollows() throws Exception {
        Camera camera = startAndGetCamera();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

        activity.findViewById(R.id.led_switcher).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(shadowOf(camera).isPreviewing());
        assertTrue(fragment.headerToggle.isChecked());

        activity.findViewById(R.id.led_switcher).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertEquals(false, fragment.headerToggle.isChecked());
    }

    @Test
    public void noFlashToastsAndReportsAndNoCameraToasts() throws Exception {
        Camera camera = startAndGetCamera();
        Camera.Parameters parameters = camera.getParameters();
        shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);

        activity.findViewById(R.id.led_switcher).performClick();
        assertEquals(activity.getString(R.string.device_not_support), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag(SatelliteLog.TAG).stream()
                .anyMatch(log -> log.msg.equals("error device_not_support_flashlight")));

        new FlashlightController().turnOn();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.init_failed),
                ShadowToast.getTextOfLatestToast());
    }
}
