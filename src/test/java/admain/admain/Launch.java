/*
 * Robolectric runner that starts MainActivity, follows the activity it launched and prints that
 * screen's view tree. The screen is built from the exact intent MainActivity sent, so any extras
 * reach it as they would on a device. print walks the tree depth-first, indenting two more spaces
 * per level.
 */
package admain.admain;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: `mvn -q test -Dtest=Launch` runs the launcher, then prints the screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void run() throws Exception {
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        // The component is the explicit class the launcher started; asSubclass throws
        // ClassCastException if it is not an Activity.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, next).setup().visible().get();
        // Prints for example "FlashlightActivity (launcher finished)" when MainActivity called
        // finish.
        System.out.println(screen.getSimpleName() + (launcher.isFinishing() ? " (launcher finished)" : ""));
        print(activity.findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        // Views without an id print no id; others print their resource entry name, such as
        // "content".
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + " ";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        // Checkable views add their state, as in "ToggleButton checked".
        String checked = view instanceof Checkable ? (((Checkable) view).isChecked() ? " checked" : " unchecked") : "";
        System.out.println(indent + id + view.getClass().getSimpleName() + text + checked);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
