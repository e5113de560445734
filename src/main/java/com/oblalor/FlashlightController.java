/*
 * Drives the flash LED through the legacy Camera API while holding a partial wake lock. Calls run
 * in order: open, optional attachPreview, turnOn and turnOff any number of times, then release.
 * open acquires the wake lock and camera, and release frees both. A failed Camera.open leaves
 * camera null, which turnOn reports with a toast and turnOff ignores.
 */
package com.oblalor;

import android.content.Context;
import android.hardware.Camera;
import android.os.PowerManager;
import android.view.SurfaceHolder;
import android.widget.Toast;

import com.jn.oblalor2.R;
import com.brarofen.base.AppContext;
import com.brarofen.satellite.log.ErrorReporter;
import com.brarofen.satellite.log.model.ErrorInfo;

import java.io.IOException;
import java.util.List;

public class FlashlightController
{

    private Camera camera;
    private PowerManager.WakeLock wakeLock;

    static {
        try {
            // Loading Camera up front makes a missing class fail when this class is first
            // initialised, rethrown as a RuntimeException.
            Class.forName("android.hardware.Camera");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public final void open()
    {
        // A new lock is created on every call, and release frees only the one held in the field,
        // so open should run once per release.
        wakeLock = ((PowerManager) AppContext.get().getSystemService(Context.POWER_SERVICE))
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                        FlashlightController.class.getSimpleName());
        wakeLock.acquire();

        if (camera == null)
            try
            {
                // Camera.open throws RuntimeException when the camera is unavailable. Here it is
                // swallowed and camera stays null.
                camera = Camera.open();
            }
            catch (RuntimeException e)
            {
            }
    }

    public final void attachPreview(SurfaceHolder surfaceHolder)
    {
        try
        {
            // Requires a successful open, since camera is used without a null check. An
            // IOException from the holder is ignored.
            camera.setPreviewDisplay(surfaceHolder);
        }
        catch (IOException e)
        {
        }
    }

    public final void turnOn()
    {
        if (camera == null)
        {
            Toast.makeText(AppContext.get(), R.string.init_failed, Toast.LENGTH_SHORT).show();
            return;
        }

        Camera.Parameters parameters = camera.getParameters();
        List<String> flashModes = parameters.getSupportedFlashModes();
        // Either torch or on mode counts as support; torch is set where the camera has it.
        if ((flashModes == null) || (!flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH) && !flashModes.contains(Camera.Parameters.FLASH_MODE_ON)))
        {
            // Reached when no flash modes are reported or neither torch nor on is listed. The
            // failure is also reported as device_not_support_flashlight.
            Toast.makeText(AppContext.get(), R.string.device_not_support, Toast.LENGTH_SHORT).show();
            ErrorReporter.report(
                new ErrorInfo.Builder().name("device_not_support_flashlight").build()
            );
            return;
        }
        // Parameters are applied before startPreview so the preview starts with the flash lit.
        parameters.setFlashMode(flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)
                ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_ON);
        parameters.setPreviewSize(640, 480);
        camera.setParameters(parameters);
        camera.startPreview();
    }

    public final void turnOff()
    {
        if (camera != null)
        {
            Camera.Parameters parameters = camera.getParameters();
            // Only the flash mode changes; the preview started by turnOn keeps running.
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }
    }

    public final void release()
    {
        // Requires open to have run first, since wakeLock is used unchecked. Nulling camera lets a
        // later open acquire it again.
        wakeLock.release();
        if (camera != null)
        {
            camera.release();
            camera = null;
        }
    }
}
