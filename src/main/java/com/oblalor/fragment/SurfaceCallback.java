/*
 * Hands the preview surface to the fragment's controller as soon as it is created; size changes
 * and destruction are ignored.
 */
package com.oblalor.fragment;

import android.view.SurfaceHolder;

final class SurfaceCallback implements SurfaceHolder.Callback {
    private final FlashlightFragment fragment;

    SurfaceCallback(FlashlightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Runs again whenever the surface is recreated, attaching the new holder each time.
        fragment.controller.attachPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
