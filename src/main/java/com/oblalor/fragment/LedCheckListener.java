/*
 * Turns the fragment's light controller on or off with the LED switch, then mirrors the state onto
 * the header toggle.
 */
package com.oblalor.fragment;

import android.widget.CompoundButton;

final class LedCheckListener implements CompoundButton.OnCheckedChangeListener {
    private final FlashlightFragment fragment;

    LedCheckListener(FlashlightFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads fragment.controller on every change, so the controller must exist before the first
        // check event.
        if (isChecked) {
            fragment.controller.turnOn();
        } else {
            fragment.controller.turnOff();
        }
        // 顶部开关跟随 LED 开关
        fragment.headerToggle.setChecked(isChecked);
    }
}
