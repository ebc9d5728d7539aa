/*
 * Builds a TimeTextView in a Robolectric activity and steps the main looper's virtual clock to
 * check its "( HH:MM:SS )" text as it counts down.
 */
package com.dortetra.steelpipe.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The countdown text: one second a tick, borrowing from minutes and hours, and no tick after zero or a stop. */
@RunWith(RobolectricTestRunner.class)
public class TimeTextViewTest {

    /**
     * idleFor runs whatever is posted to the main looper within n seconds of virtual time, so each
     * one-second tick fires without a real wait.
     */
    private static void seconds(int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(n));
    }

    @Test
    public void countsDownAcrossUnitsAndStopsAtZeroOrWhenStopped() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        TimeTextView time = new TimeTextView(screen);
        screen.setContentView(time);
        time.setTimes(new String[]{"01", "00", "01"});
        // run() takes a second off at once, so 01:00:01 reads 01:00:00. The next tick borrows
        // across hours and minutes to 00:59:59.
        time.run();
        assertEquals("( 01:00:00 )", time.getText().toString());
        seconds(1);
        assertEquals("( 00:59:59 )", time.getText().toString());

        time.setTimes(new String[]{"00", "00", "02"});
        seconds(5);
        assertEquals("( 00:00:00 )", time.getText().toString());

        time.setTimes(new String[]{"00", "05", "00"});
        time.run();
        assertEquals("( 00:04:59 )", time.getText().toString());
        time.setRun(false);
        seconds(5);
        assertEquals("( 00:04:59 )", time.getText().toString());
    }
}
