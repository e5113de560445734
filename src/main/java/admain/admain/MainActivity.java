/*
 * Startup screen that configures the ad SDK from a JSON config and then hands off to the
 * flashlight screen. It parses AdsMainInfo through JsonUtils and keeps built-in defaults when that
 * yields null. It pushes the values into Global before calling Global.init, then launches
 * FlashlightActivity and finishes itself.
 */
package admain.admain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.oblalor.FlashlightActivity;

import net.show.sdk.Global;
import net.show.sdk.entities.ActivityInfoRecord;

public class MainActivity extends Activity {
    // 初始化广告数据
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Global.setItemsCountRequestOnce(5);

        boolean btFL = true;
        boolean btFS = true;
        boolean btHB = true;
        // Defaults used when no config is parsed: a 5000 ms countdown with all three features
        // enabled.
        long newTime = 5000;
        AdsMainInfo mainInfo = JsonUtils.getJsonInfo(JsonUtils.getJson(MainActivity.this));
        if(mainInfo!=null){
            // The config gives seconds, so a time of 3 becomes 3000 ms.
            newTime = mainInfo.time*1000L;
            btFL = mainInfo.FL;
            btFS = mainInfo.FS;
            btHB = mainInfo.HB;
        }

        Global.setFSCountingDownTime(newTime);
        Global.setFloatEnabled(btFL);
        Global.setFSEnabled(btFS);
        Global.setHBarEnabled(btHB);

        ActivityInfoRecord activityInfoRecord = new ActivityInfoRecord();
        // FlashlightActivity is registered as the launcher class handed to Global.init.
        activityInfoRecord.setLauncherActivityClasspath(FlashlightActivity.class.getName());
        Global.init(this, activityInfoRecord,
                "1205", "8705", null);

        Intent intent = new Intent(MainActivity.this, FlashlightActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so Back from the flashlight screen
        // does not come here.
        finish();
    }
}
