/*
 * Checks MainActivity's daily insult and its tap through its default SharedPreferences. The
 * preferences hold the shuffled list under "compArray" and the counters "nextCompDay", "thisYear"
 * and "compNumber". Each test edits these between launches to make a day pass, and repeated
 * launch() calls within one test see the same stored values. The tap tests read the log that the
 * stub InterstitialAd writes to tell a shown ad from none.
 */
package seldeno.corb.insults;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Uses the manifest's launch intent, as a phone would, and setup() takes the activity through
     * create, start and resume.
     */
    static MainActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("seldeno.corb.insults");
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Taps the screen and returns the intent of the activity that this starts. */
    static Intent tap(MainActivity activity) {
        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Null if the tap started no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Relaunches until showAd matches, so it relies on each launch setting showAd anew; if showAd
     * never takes the wanted value, this never returns.
     */
    static MainActivity launchWithAd(boolean withAd) {
        MainActivity activity = launch();
        while (activity.showAd != withAd) {
            activity = launch();
        }
        return activity;
    }

    private static String shown(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.textView)).getText().toString();
    }

    private static SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static String[] stored() {
        // The list is stored as one ';'-joined string; with nothing stored, split gives one empty
        // entry, so the length check below fails.
        return preferences().getString("compArray", "").split(";");
    }

    @Test
    public void firstLaunchStoresTheShuffledListAndShowsOneInsultADay() {
        MainActivity first = launch();
        String[] stored = stored();
        // An instance that is never launched still holds the field's starting order, before any
        // shuffle.
        String[] original = new MainActivity().compArray;
        assertEquals(34, stored.length);
        // A shuffle can equal the original by chance, but only about once in 34! tries.
        assertFalse(Arrays.equals(original, stored));
        // Sorting copies of both arrays shows that the stored list holds the same 34 entries,
        // duplicates included, only reordered.
        String[] sorted = stored.clone();
        Arrays.sort(sorted);
        Arrays.sort(original);
        assertArrayEquals(original, sorted);
        assertEquals(stored[0], shown(first));

        // A second launch on the same day shows the same entry and leaves the stored order
        // untouched.
        assertEquals(stored[0], shown(launch()));
        assertArrayEquals(stored, stored());
    }

    @Test
    public void aLaterDayOrANewYearShowsTheNextInsultAndWrapsAfterTheLast() {
        launch();
        String[] stored = stored();
        Calendar today = Calendar.getInstance();

        // Setting the next day to today makes the insult due, so the index moves from 0 to 1.
        preferences().edit().putInt("nextCompDay", today.get(Calendar.DAY_OF_YEAR)).commit();
        assertEquals(stored[1], shown(launch()));

        // Day 400 is past any day of the year, yet a stored year one below the current one still
        // counts as a new day, so 1 moves to 2.
        preferences().edit().putInt("nextCompDay", 400)
                .putInt("thisYear", today.get(Calendar.YEAR) - 1).commit();
        assertEquals(stored[2], shown(launch()));

        // compNumber 33 is the last index; the next insult wraps to entry 0 instead of running
        // past the end.
        preferences().edit().putInt("nextCompDay", today.get(Calendar.DAY_OF_YEAR))
                .putInt("compNumber", stored.length - 1).commit();
        assertEquals(stored[0], shown(launch()));
    }

    @Test
    public void aTapWithNoAdOpensTheCountdown() {
        Intent opened = tap(launchWithAd(false));
        assertEquals(WaitActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void aTapWithAnAdShowsItAndItsClosingOpensTheCountdown() {
        MainActivity activity = launchWithAd(true);
        // Clearing the log leaves only what the tap writes, not the loadAd from launch.
        ShadowLog.clear();
        Intent opened = tap(activity);
        assertEquals(WaitActivity.class.getName(), opened.getComponent().getClassName());
        List<String> adEvents = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
            // Keeps the first word of each message, so "show <unit id>" becomes "show".
            adEvents.add(item.msg.split(" ")[0]);
        }
        // The ad is shown first and a new one is requested afterwards; with the stub both happen
        // within the tap, because show() calls onAdClosed at once.
        assertEquals(Arrays.asList("show", "loadAd"), adEvents);
    }
}
