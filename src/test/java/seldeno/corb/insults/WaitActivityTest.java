/*
 * Checks the WaitActivity countdown by moving local time instead of the clock. A one-off default
 * TimeZone offset places midnight a chosen number of seconds ahead. The main looper is then idled
 * second by second so that the timer's scheduled updates run. The default zone is JVM-wide, so it
 * is captured when the test object is built and restored after each test.
 */
package seldeno.corb.insults;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class WaitActivityTest {
    private final TimeZone defaultZone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(defaultZone);
    }

    /** Sets local time so that seconds - 0.05 s are left to midnight, then opens the countdown. */
    private static ActivityController<WaitActivity> openBeforeMidnight(int seconds) {
        // The intent comes from a real tap on MainActivity, so WaitActivity gets exactly what the
        // app would send it.
        Intent intent = MainActivityTest.tap(MainActivityTest.launch());
        long day = 24 * 3600 * 1000;
        // Adding day keeps the first term positive, and % day keeps the offset within one day. For
        // example, seconds 3 at UTC 10:00:00.000 (36000000 ms) gives 86400000 - 3000 + 50 -
        // 36000000 = 50397050, so local time is 86397050 ms, or 23:59:57.05.
        long offset = (day - seconds * 1000 + 50 - System.currentTimeMillis() % day) % day;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
        return Robolectric.buildActivity(WaitActivity.class, intent).setup();
    }

    @Test
    public void countsDownEachSecondToMidnightThenReopensTheInsult() {
        // Local time becomes 22:59:57.05, so 1:00:03 is left to midnight.
        Activity activity = openBeforeMidnight(3603).get();
        TextView timer = activity.findViewById(R.id.textViewTimer);
        for (int left = 3603; left > 0; left--) {
            // h:mm:ss with unpadded hours, so 3603 shows as "1:00:03" and 59 as "0:00:59".
            assertEquals(String.format("%d:%02d:%02d", left / 3600, left / 60 % 60, left % 60),
                    timer.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("Ready!", timer.getText().toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingWithBackBeforeMidnightDoesNotReopenTheInsult() {
        // Three seconds, so midnight falls well inside the five seconds idled below.
        ActivityController<WaitActivity> controller = openBeforeMidnight(3);
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Null proves that no reopen happened after the activity was destroyed, even though the
        // idle runs past midnight.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
