/*
 * Prints, screen by screen, the visible texts the app shows from launch, running under Robolectric
 * against a Backend started from the chosen data file. Each screen is pumped for a moment and its
 * view tree printed. The guide's start button is clicked when present, and the next started
 * activity is built from its intent. This goes on until MainActivity is reached or four screens
 * have been shown, and the backend is stopped in finally even when a screen throws.
 */
package com.dortetra.steelpipe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortetra.steelpipe.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import backend.Backend;

/**
 * The program's start (not a test; surefire leaves it out unless asked for by name, see README):
 * runs the launcher in Robolectric against the backend stand-in and prints the visible texts of each
 * screen it reaches, following Splash → (Guide →) MainActivity. The stand-in starts from stubs/server/data/start.json, or -Dstart.data=FILE.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The start.data system property names another data file; without it start.json is used.
        Backend backend = Backend.start(new File(System.getProperty("start.data", "stubs/server/data/start.json")));
        try {
            Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // Four screens at most, so screens that keep starting one another still end the run;
            // screen is null once next() gave up.
            for (int step = 0; step < 4 && screen != null; step++) {
                show(screen);
                if (screen instanceof MainActivity) {
                    break;
                }
                // Only the guide's layout has guide_start, so other screens are not clicked and
                // move on through their own timer or action.
                View go = screen.findViewById(R.id.guide_start);
                if (go != null) {
                    System.out.println("> 点击「" + ((TextView) go).getText() + "」");
                    go.performClick();
                }
                screen = next(screen);
            }
        } finally {
            backend.stop();
        }
    }

    /** Waits (the splash waits 1.5 s on a timer thread) for the screen to start the next one. */
    private static Activity next(Activity from) throws InterruptedException {
        // Polls 250 times with 20 ms sleeps, about 5 s of real time, which covers the 1.5 s splash
        // timer; null means no start was seen.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent != null) {
                Class<? extends Activity> target;
                try {
                    target = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                // Built with the started intent, so its extras reach the next screen.
                return Robolectric.buildActivity(target, intent).setup().get();
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void show(Activity activity) throws InterruptedException {
        // Gives the screen about half a second of looper rounds to load before its texts are read.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view hides its whole subtree, so nothing under it is printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                // Blank texts are skipped and line breaks flattened, so each text stays on one
                // output line.
                System.out.println("  " + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
