package com.oblalor;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.oblalor.fragment.FlashlightFragment;
import com.jn.oblalor2.R;
import com.umeng.analytics.MobclickAgent;
import com.brarofen.base.utils.AppUtils;
import com.brarofen.satellite.LaunchRecorder;
import com.brarofen.satellite.activity.SatelliteFragmentActivity;

public class FlashlightActivity extends SatelliteFragmentActivity
{
    private FlashlightFragment flashlightFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.flashlight_activity);
        // The remote config refresh is requested before the guide check below reads enable_guide.
        MobclickAgent.updateOnlineConfig(this);

        // Intent extras are passed on as the fragment's arguments and may be null. A recreated
        // activity keeps the fragment that the system restores.
        if (savedInstanceState == null) {
            // The fragment is added to R.id.container.
            flashlightFragment = FlashlightFragment.newInstance(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, flashlightFragment).commit();
        }

        // Recorded on every onCreate, including when the activity is recreated.
        LaunchRecorder.recordLaunchTime(System.currentTimeMillis());

        // 增加安装引导页
        if(!AppUtils.isInstalled(this, "com.brarofen.phoenix2") &&
           !GuideState.isGuideShown() &&
           "on".equalsIgnoreCase(
                   MobclickAgent.getConfigParams(this, "enable_guide"))) {
            // The guide opens only when that package is not installed, GuideState says it has not
            // been shown, and enable_guide equals "on" in any case. Calling equalsIgnoreCase on
            // the literal means a null param just fails the check.
            startActivity(new Intent(this, EnterActivity.class));
            // Setting the flag makes later launches skip the guide.
            GuideState.setGuideShown(true);
        }
    }
}
