package com.brarofen.satellite.activity;

import android.support.v4.app.FragmentActivity;

/** Base of the app's screens that carry satellite ads. */
public class SatelliteFragmentActivity extends FragmentActivity {
}
