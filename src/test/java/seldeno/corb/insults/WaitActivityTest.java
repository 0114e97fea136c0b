package seldeno.corb.insults;

import static org.junit.Assert.assertEquals;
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

    @Test
    public void countsDownEachSecondToMidnightThenReopensTheInsult() {
        Intent intent = MainActivityTest.tap(MainActivityTest.launch());
        // Local time becomes 22:59:57.05, so 1:00:03 is left to midnight.
        long day = 24 * 3600 * 1000;
        long offset = ((22 * 3600 + 59 * 60 + 57) * 1000 + 50 - System.currentTimeMillis() % day) % day;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
        Activity activity = Robolectric.buildActivity(WaitActivity.class, intent).setup().get();
        TextView timer = activity.findViewById(R.id.textViewTimer);
        for (int left = 3603; left > 0; left--) {
            assertEquals(String.format("%d:%02d:%02d", left / 3600, left / 60 % 60, left % 60),
                    timer.getText().toString());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("Ready!", timer.getText().toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
