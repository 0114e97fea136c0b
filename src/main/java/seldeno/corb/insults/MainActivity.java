/*
 * Shows one insult per calendar day from a list that is shuffled once and then kept in default
 * shared preferences. onCreate restores or creates that order, advances a stored counter when the
 * saved next day has come or the year has changed, and picks the insult by counter modulo list
 * length. On one launch in three it also loads an interstitial ad. A tap shows the ad if it has
 * loaded, and closing the ad or tapping without one opens WaitActivity.
 */
package seldeno.corb.insults;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;
import java.util.Random;

public class MainActivity extends Activity {
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    boolean showAd;
    InterstitialAd mInterstitialAd;

    /**
     * Default order, used only on the first run; after that it is replaced by the stored, shuffled
     * order.
     */
    String[] compArray = {
        "You are a Loser",
        "If I wanted to kill myself I'd climb your ego and jump to your IQ",
        "Two wrongs don't make a right, take your parents as an example",
        "You must have been born on a highway because that's where most accidents happen",
        "Your birth certificate is an apology letter from the condom factory",
        "Your family tree must be a cactus because everybody on it is a prick",
        "There's only one problem with your face, I can see it",
        "You shouldn't play hide and seek, no one would look for you",
        "Maybe if you ate some of that makeup you could be pretty on the inside",
        "You bring everyone a lot of joy, when you leave the room",
        "I’m jealous of all the people that haven't met you",
        "If you really want to know about mistakes, you should ask your parents",
        "If bullshit could float...you'd float",
        "You're like school in the summertime - no class",
        "You're so ugly Hello Kitty said goodbye to you",
        "you sir, have no brain",
        "If laughter is the best medicine, your face must be curing the world.",
        "No, I'm not insulting you, I'm describing you.",
        "If I had a face like yours, I'd sue my parents.",
        "My psychiatrist told me I was crazy and I said I want a second opinion. He said okay, you're ugly too.",
        "You're so ugly, when your mom dropped you off at school she got a fine for littering.",
        "Calling you an idiot would be an insult to all the stupid people.",
        "Some babies were dropped on their heads but you were clearly thrown at a wall.",
        "Why don't you go play in traffic?",
        "They say opposites attract. I hope you meet someone who is good-looking, intelligent, and cultured",
        "The last time I saw something like you, I flushed it.",
        "Keep rolling your eyes, perhaps you'll find a brain back there.",
        "I don't know what your problem is, but I'll bet it's hard to pronounce.",
        "To make you laugh on Saturday, I need to you joke on Wednesday.",
        "Your house is so dirty you have to wipe your feet before you go outside.",
        "How did you get here? Did someone leave your cage open?",
        "You're so fat, you leave footprints in concrete.",
        "I don't exactly hate you, but if you were on fire and I had water, I'd drink it",
        "You, sir, are waisting my oxygen!"
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        String codedComps = preferences.getString("compArray", "");

        // An empty value means no order has been saved yet, so the list is shuffled and stored
        // once, and later runs reuse that order so the daily sequence stays stable.
        if (codedComps.equals("")) { // first run
            shuffleArray(compArray);

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < compArray.length; i++) {
                // Each entry is followed by ';'. On later runs split(";") drops the trailing empty
                // piece, so the restored list has the same length as the saved one.
                sb.append(compArray[i]).append( ";");
            }
            editor.putString("compArray",sb.toString());
            editor.apply();
        }
        else {
            compArray = codedComps.split(";");
        }

        TextView textView = findViewById(R.id.textView);
        // Starts at -1 so that the first advance shows index 0. On a first run the stored day and
        // year are both -1, so that advance always happens.
        int compNumber = preferences.getInt("compNumber", -1);
        Calendar c = Calendar.getInstance();
        // On 31 December (day 365) the next day is stored as 366. On 1 January, day 1 is smaller
        // than that, so it is the year check that triggers the advance.
        boolean afterNextCompDay = preferences.getInt("nextCompDay", -1) <= c.get(Calendar.DAY_OF_YEAR);
        boolean nextYear = preferences.getInt("thisYear", -1) < c.get(Calendar.YEAR);

        // advance to the next insult once per day
        if (afterNextCompDay | nextYear) {
            compNumber++;
            editor.putInt("compNumber", compNumber);
            // Storing tomorrow's day keeps later launches on the same day on the same insult.
            editor.putInt("nextCompDay", c.get(Calendar.DAY_OF_YEAR) + 1);
            editor.putInt("thisYear", c.get(Calendar.YEAR));
            editor.apply();
        }
        // Wraps around the list: with 34 insults, counter 40 shows index 6.
        textView.setText(compArray[compNumber % compArray.length]);

        Random rnd = new Random();
        // nextInt(3) gives 0, 1 or 2, so an ad is prepared on about one launch in three; otherwise
        // mInterstitialAd stays null.
        showAd = rnd.nextInt(3) == 0;
        if (showAd) {
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            requestNewInterstitial();
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    moveToWaitActivity();
                }
            });
        }
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Shuffles in place from the last slot down to slot 1, swapping each slot with a random slot
     * at or before it. For 34 entries, i runs from 33 to 1 and index ranges over 0..i.
     */
    static void shuffleArray(String[] array)
    {
        Random rnd = new Random();
        for (int i = array.length - 1; i > 0; i--)
        {
            int index = rnd.nextInt(i + 1);
            String a = array[index];
            array[index] = array[i];
            array[i] = a;
        }
    }

    private void moveToWaitActivity() {
        // Loads a fresh ad for a later tap, but only when this launch prepared one.
        if (mInterstitialAd != null) {
            requestNewInterstitial();
        }
        Intent intent = new Intent(this, WaitActivity.class);
        startActivity(intent);
    }

    public void onScreenClick(View view) {
        // showAd is checked first, so isLoaded is never called on a null ad. An ad that is still
        // loading falls through to the wait screen.
        if (showAd && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
        else {
            moveToWaitActivity();
        }
    }
}
