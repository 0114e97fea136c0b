/*
 * Prints what a user would see on launch and after one tap, so it asserts nothing and fails only
 * if a step throws. The launch intent from the package manager goes through start(), which runs
 * the named activity through setup, and the intent that the tap records feeds a second start().
 */
package seldeno.corb.insults;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a phone's launcher would: the manifest's MAIN/LAUNCHER activity with the real
 * layouts, then a tap on the screen and the activity that it opens. Run by the README's start
 * command, not by the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity main = start(launch);
        System.out.println("Insult: " + ((TextView) main.findViewById(R.id.textView)).getText());

        ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // getNextStartedActivity gives null if the tap started nothing, and start() then fails
        // with a NullPointerException.
        Activity opened = start(shadowOf(main).getNextStartedActivity());
        System.out.println("After the tap: " + ((TextView) opened.findViewById(R.id.textViewTimer)).getText());
    }

    /**
     * Loads the class named by the intent's component, so the intent must name one; asSubclass
     * throws ClassCastException if that class is not an Activity.
     */
    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
