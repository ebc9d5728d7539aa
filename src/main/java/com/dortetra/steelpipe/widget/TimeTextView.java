/*
 * Counts a time of hours, minutes and seconds down by one second per tick and shows it in this
 * text view as "( HH:MM:SS )". setTimes loads the starting value, and each run call takes off a
 * second, redraws, and posts itself again one second later. setRun(false) removes any pending
 * tick.
 */
package com.dortetra.steelpipe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class TimeTextView extends TextView implements Runnable {
    private boolean run = false;
    private int mhour;
    private int mmin;
    private int msecond;

    public TimeTextView(Context context) {
        super(context);
    }

    public TimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Expects at least three numeric strings in hour, minute and second order; a non-numeric entry
     * throws NumberFormatException.
     */
    public void setTimes(String[] times) {
        mhour = Integer.parseInt(times[0]);
        mmin = Integer.parseInt(times[1]);
        msecond = Integer.parseInt(times[2]);
    }

    public boolean isRun() {
        return run;
    }

    public void setRun(boolean run) {
        this.run = run;
        if (!run) {
            removeCallbacks(this);
        }
    }

    /**
     * Borrows like subtraction, so 1:00:00 becomes 0:59:59.
     */
    private void ComputeTime() {
        msecond--;
        if (msecond < 0) {
            msecond = 59;
            mmin--;
            if (mmin < 0) {
                mmin = 59;
                mhour--;
            }
        }
    }

    @Override
    public void run() {
        // 标示已经启动
        run = true;
        ComputeTime();
        String strTime = null;
        String hour = null;
        String min = null;
        String second = null;
        // Values under ten get a leading zero, so 5 shows as "05".
        if (mhour >= 10) {
            hour = String.valueOf(mhour);
        } else {
            hour = "0" + String.valueOf(mhour);
        }
        if (mmin >= 10) {
            min = String.valueOf(mmin);
        } else {
            min = "0" + String.valueOf(mmin);
        }
        if (msecond >= 10) {
            second = String.valueOf(msecond);
        } else if (msecond > 0 && msecond < 10) {
            second = "0" + String.valueOf(msecond);
        } else {
            second = "00";
        }
        strTime = "( " + hour + ":" + min + ":" + second + " )";
        setText(strTime);
        // Stops posting further ticks once 00:00:00 has been shown.
        if (mhour > 0 || mmin > 0 || msecond > 0) {
            postDelayed(this, 1000);
        }
    }
}
