/*
 * Helpers shared by the reader tests. They read what the page text, illustration and video views
 * show, fire VideoView listeners by hand because Robolectric never fires them itself, and run the
 * main looper so that animated turns finish. assertShows derives every expected resource from the
 * page_N naming.
 */
package com.beltavex.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Looper;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Drives a reader's turns and video, and checks that it shows a page's own content. */
final class Pages {

    private Pages() {
    }

    static void assertShows(Activity reader, int page) {
        Resources res = reader.getResources();
        String name = "page_" + page;
        assertEquals(html(reader, page), text(reader, R.id.storybook_page_text));
        assertEquals(res.getIdentifier(name, "drawable", reader.getPackageName()),
                drawable(reader, R.id.storybook_illustration));
        // Checks that the raw resource exists, because the URI string comparison alone would also
        // pass for a missing one.
        assertNotEquals(0, res.getIdentifier(name, "raw", reader.getPackageName()));
        assertEquals("android.resource://com.beltavex.book/raw/" + name, videoUri(reader));
    }

    /** Ends the video's prepare, as the player does soon after the page's video is set. */
    static void prepare(Activity reader) {
        // The reader's prepared listener receives null as its MediaPlayer.
        video(reader).getOnPreparedListener().onPrepared(null);
    }

    /** Taps an arrow and runs the turn to its end. */
    static void turn(Activity reader, int arrow) {
        reader.findViewById(arrow).performClick();
        settle();
    }

    /** Runs the main looper past the end of any turn that has begun. */
    static void settle() {
        // Advances 1500 ms of simulated time; a turn longer than that would leave frames pending,
        // and later checks would see a page only partly turned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** Lets each page's video prepare, then turns forward the given number of times. */
    static void turnForward(Activity reader, int turns) {
        for (int i = 0; i < turns; i++) {
            prepare(reader);
            turn(reader, R.id.page_right_arrow);
        }
    }

    /** Runs the main looper one task at a time, e.g. through a turn's frames, until done holds. */
    static void runUntil(BooleanSupplier done) {
        // The loop is capped at 1000 tasks, so a condition that never holds fails the assertTrue
        // instead of hanging the test.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(done.getAsBoolean());
    }

    static String html(Activity reader, int page) {
        Resources res = reader.getResources();
        String html = res.getString(res.getIdentifier("page_" + page, "string", reader.getPackageName()));
        // fromHtml removes the markup, so the comparison in assertShows expects the reader to show
        // the page string rendered as HTML.
        return Html.fromHtml(html).toString();
    }

    static int drawable(Activity activity, int id) {
        // Compares resource ids rather than bitmaps, through the id the shadow drawable was
        // created from.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static ShadowVideoView video(Activity reader) {
        return shadowOf((VideoView) reader.findViewById(R.id.storybook_video));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String videoUri(Activity reader) {
        return video(reader).getVideoURIString();
    }
}
