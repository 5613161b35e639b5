/*
 * Checks the options menu and analytics behaviour that screens get from BaseActivity, using
 * LauncherActivity as the screen. Analytics calls are read back from Robolectric's ShadowLog,
 * where FlurryAgent logs each call under its own tag. The expected strings therefore follow that
 * log message format.
 */
package com.beltavex.book;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void aboutItemOpensTheAboutScreen() throws Exception {
        Activity launcher = StartApp.launch();
        RoboMenu menu = new RoboMenu(launcher);
        launcher.onCreateOptionsMenu(menu);
        MenuItem about = menu.findItem(BaseActivity.MENU_ABOUT);
        assertEquals("About", about.getTitle().toString());

        // The item is handed straight to onMenuItemSelected. The intent this starts is then taken
        // from the launcher's shadow and built into a real activity so that its views can be read.
        launcher.onMenuItemSelected(0, about);
        Activity screen = StartApp.start(shadowOf(launcher).getNextStartedActivity());

        assertEquals(AboutActivity.class, screen.getClass());
        assertEquals("com.beltavex.book", Pages.text(screen, R.id.about_package_name));
        assertEquals("false", Pages.text(screen, R.id.about_debug_flag));
        assertEquals("1.0", Pages.text(screen, R.id.about_version_name));
    }

    @Test
    public void eachScreenOpensAndClosesAnAnalyticsSession() {
        // setup runs create, start, resume and visible, and stop ends the screen, so exactly one
        // session start and one session end are expected.
        Robolectric.buildActivity(LauncherActivity.class).setup().stop();

        String key = RuntimeEnvironment.getApplication().getString(R.string.flurry_key);
        assertEquals(List.of("setCaptureUncaughtExceptions true",
                "onStartSession LauncherActivity " + key,
                "onEndSession LauncherActivity"), analyticsCalls());
    }

    @Test
    public void aDebuggableBuildSendsNoAnalytics() {
        Context app = RuntimeEnvironment.getApplication();
        // Marks the package debuggable before the activity is built, and the test expects no
        // FlurryAgent call at all, not even setCaptureUncaughtExceptions.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.flags |= ApplicationInfo.FLAG_DEBUGGABLE;

        Robolectric.buildActivity(LauncherActivity.class).setup().stop();

        assertEquals(List.of(), analyticsCalls());
    }

    /**
     * Returns the message text of each FlurryAgent log item in the order it was logged;
     * Robolectric resets ShadowLog between tests, so only this test's calls appear.
     */
    private static List<String> analyticsCalls() {
        List<String> calls = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FlurryAgent")) {
            calls.add(item.msg);
        }
        return calls;
    }
}
