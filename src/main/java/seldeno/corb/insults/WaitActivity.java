package seldeno.corb.insults;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Counts down to local midnight, then starts MainActivity, which by then sees the next day and
 * advances the insult.
 */
public class WaitActivity extends Activity {
    TextView textViewTimer;
    int secondsLeft;
    int minutsLeft;
    int hoursLeft;
    int milliLeft;
    CountDownTimer counter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_wait);
        textViewTimer = findViewById(R.id.textViewTimer);
        Calendar c = Calendar.getInstance();
        // time remaining until midnight
        secondsLeft = 60 - c.get(Calendar.SECOND);
        minutsLeft = 59 - c.get(Calendar.MINUTE);
        hoursLeft = 23 - c.get(Calendar.HOUR_OF_DAY);
        // Seconds are counted 1 to 60 here, so the total ends at midnight; at 22:30:15 it is
        // 1 h 29 min 45 s, or 5,385,000 ms.
        milliLeft = (hoursLeft*3600 + minutsLeft*60 + secondsLeft)*1000;
        // The shown fields are taken from the total, so seconds and minutes run 0 to 59.
        hoursLeft = milliLeft / 3600000;
        minutsLeft = milliLeft / 60000 % 60;
        secondsLeft = milliLeft / 1000 % 60;

        counter = new CountDownTimer(milliLeft, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The shown time comes from these fields, lowered once per tick, not from
                // millisUntilFinished.
                textViewTimer.setText(hoursLeft
                                + ":"
                                + String.format("%02d",minutsLeft)
                                + ":"
                                + String.format("%02d", secondsLeft));
                secondsLeft--;
                if (secondsLeft < 0) {
                    secondsLeft =59;
                    minutsLeft--;
                }
                if (minutsLeft < 0) {
                    minutsLeft =59;
                    hoursLeft--;
                }
            }
            @Override
            public void onFinish() {
                textViewTimer.setText("Ready!");
                Intent intent = new Intent(WaitActivity.this, MainActivity.class);
                startActivity(intent);
            }
        };
        counter.start();
    }

    @Override
    protected void onDestroy() {
        // Leaving the countdown, with back say, stops it from reopening MainActivity at midnight.
        counter.cancel();
        super.onDestroy();
    }
}
