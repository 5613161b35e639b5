/*
 * Serves as a helper that other tests use to start the app, and as a runnable test, start, that
 * prints what the reader shows after a scripted series of taps. Every activity is built from a
 * real intent: the launcher's comes from the package manager and the reader's from what the
 * launcher's shadow recorded. The tests therefore follow the same intents that the app sends.
 */
package com.beltavex.book;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app under Robolectric as its launcher would, taps the cover and prints what the
 * reader shows. -Dscreen=large picks the tablet reader; -Dtaps=next,prev,back taps the right
 * arrow, the left arrow or the Back key in turn, printing the page after each.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /** Starts the activity that the manifest names for the launcher, as the launcher does. */
    static Activity launch() throws ClassNotFoundException {
        Context app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage finds the activity the manifest declares for MAIN/LAUNCHER;
        // with no such activity it gives null, and start would then throw.
        return start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** Builds and starts the activity that an intent names. */
    static Activity start(Intent intent) throws ClassNotFoundException {
        // Loads the class the intent names; asSubclass throws ClassCastException if that class is
        // not an Activity.
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start, resume and visible, with the intent as
        // its getIntent().
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Launches the app, taps the cover and starts the reader that the tap names. */
    static Activity openBook() throws ClassNotFoundException {
        Activity launcher = launch();
        cover(launcher).performClick();
        // getNextStartedActivity removes the intent it returns, so each started intent is consumed
        // once.
        return start(shadowOf(launcher).getNextStartedActivity());
    }

    /** The launcher layout's one view, the cover. */
    static View cover(Activity launcher) {
        // Child 0 of android.R.id.content is the root of the layout passed to setContentView.
        return ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void start() throws Exception {
        String screen = System.getProperty("screen", "");
        if (!screen.isEmpty()) {
            // The leading + adds the qualifier to the current ones rather than replacing them.
            RuntimeEnvironment.setQualifiers("+" + screen);
        }
        Activity reader = openBook();
        System.out.println("Started " + reader.getClass().getSimpleName());
        print(reader);
        String taps = System.getProperty("taps", "");
        // An empty property gives no taps; splitting an empty string would instead yield one empty
        // tap.
        for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
            // The player has prepared the page's video by the time the reader taps.
            Pages.prepare(reader);
            if (tap.equals("back")) {
                pressBack(reader);
                // Back on a later page starts an animated turn, so the looper is run past it
                // before printing.
                Pages.settle();
            } else {
                // Any tap other than next or back turns left.
                Pages.turn(reader, tap.equals("next") ? R.id.page_right_arrow : R.id.page_left_arrow);
            }
            System.out.println("After " + tap + (reader.isFinishing() ? ": the reader finished" : ":"));
            print(reader);
        }
    }

    /** Sends the Back key down and up through the window, as the device does. */
    static void pressBack(Activity activity) {
        // Activity tracks Back on the down event and acts on the up event, so both are sent.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    private static void print(Activity reader) {
        TextView indicator = reader.findViewById(R.id.page_current);
        // Only the phone layout has a page counter, so the tablet prints no Page line.
        if (indicator != null) {
            System.out.println("Page " + indicator.getText());
        }
        System.out.println(Pages.text(reader, R.id.storybook_page_text).trim());
        System.out.println("Video " + Pages.videoUri(reader));
    }
}
