/*
 * Fragment holding the flashlight UI, whose lifecycle owns a FlashlightController. onCreate opens
 * the controller before any view exists and onDestroy releases it, so the camera and wake lock
 * last for the fragment's whole life rather than its view's. onCreateView binds two toggles and a
 * surface and shows an ad in the root view. onViewCreated then attaches a SurfaceCallback and a
 * LedCheckListener, both built with this fragment.
 */
package com.oblalor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import com.oblalor.FlashlightController;
import com.jn.oblalor2.R;
import com.brarofen.satellite.ad.AdService;

public class FlashlightFragment extends Fragment {
    FlashlightController controller;
    ToggleButton headerToggle;
    private ToggleButton ledToggle;
    private SurfaceView dummySurface;
    private SurfaceHolder surfaceHolder;

    /**
     * The empty public constructor lets the system recreate the fragment; state travels through
     * the arguments set by newInstance.
     */
    public FlashlightFragment() {
    }

    public static FlashlightFragment newInstance(Bundle args) {
        FlashlightFragment fragment = new FlashlightFragment();
        // args may be null when the activity's intent carries no extras.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = new FlashlightController();
        controller.open();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.flashlight_fragment,
                container, false);
        headerToggle = (ToggleButton)rootView.findViewById(R.id.flashlight_header);
        ledToggle = (ToggleButton)rootView.findViewById(R.id.led_switcher);
        dummySurface = (SurfaceView)rootView.findViewById(R.id.dummy_surface);
        // The holder is kept so onViewCreated can register its callback on it.
        surfaceHolder = dummySurface.getHolder();

        AdService.showAd(getActivity(), rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Frees the camera and wake lock taken in onCreate before the superclass teardown.
        controller.release();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wired here because onCreateView has already set surfaceHolder and ledToggle.
        surfaceHolder.addCallback(new SurfaceCallback(this));
        ledToggle.setOnCheckedChangeListener(new LedCheckListener(this));
    }
}
