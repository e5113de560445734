/*
 * Loads the bundled ad config asset and turns it into an AdsMainInfo. getJson reads the whole
 * asset as UTF-8 text, and getJsonInfo parses that text. Both return null on failure, so a caller
 * can chain them and keep its own defaults when either step yields null.
 */
package admain.admain;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class JsonUtils {
    static final String CONFIG_ASSET = "ads_config.json";

    // 读取广告配置，读不到时返回 null
    public static String getJson(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // Reads in 1 KB chunks until read returns -1; n is the count actually read, so a short
            // last read of 300 bytes writes only those 300.
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    // null, malformed text or a missing key gives null
    public static AdsMainInfo getJsonInfo(String json) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            AdsMainInfo info = new AdsMainInfo();
            // All four keys are required; a time that isn't a number, such as "soon", throws
            // JSONException and so gives null.
            info.time = object.getInt("time");
            info.FL = object.getBoolean("FL");
            info.FS = object.getBoolean("FS");
            info.HB = object.getBoolean("HB");
            return info;
        } catch (JSONException e) {
            return null;
        }
    }
}
