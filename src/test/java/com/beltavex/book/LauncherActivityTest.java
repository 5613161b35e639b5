/*
 * Checks that the launcher shows the cover drawable, that a tap starts the phone reader on a
 * default screen and the tablet reader under the large qualifier, and that each reader's static
 * startActivity works from the application context.
 */
package com.beltavex.book;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {

    @Test
    public void coverTapOpensThePhoneReaderOnANormalScreen() throws Exception {
        Activity launcher = StartApp.launch();
        ImageView cover = (ImageView) StartApp.cover(launcher);
        // getCreatedFromResId gives the resource id the drawable was loaded from, so the cover is
        // checked by id.
        assertEquals(R.drawable.cover, shadowOf(cover.getDrawable()).getCreatedFromResId());

        assertEquals(ReaderPhoneActivity.class, StartApp.openBook().getClass());
    }

    @Test
    @Config(qualifiers = "large")
    public void coverTapOpensTheTabletReaderOnALargeScreen() throws Exception {
        // The large qualifier makes isLayoutSizeAtLeast(LARGE) true in LauncherActivity.openBook.
        assertEquals(ReaderTabletActivity.class, StartApp.openBook().getClass());
    }

    @Test
    public void eachReaderStartsFromTheApplicationContext() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        // The intent is recorded on the application's shadow, and StartApp.start builds whichever
        // activity that intent names.
        ReaderPhoneActivity.startActivity(app);
        assertEquals(ReaderPhoneActivity.class, StartApp.start(shadowOf(app).getNextStartedActivity()).getClass());
        ReaderTabletActivity.startActivity(app);
        assertEquals(ReaderTabletActivity.class, StartApp.start(shadowOf(app).getNextStartedActivity()).getClass());
    }
}
