/*
 * Tests the video rules that both readers share, mostly through the phone reader opened by a cover
 * tap. The tests fire the VideoView's prepared, completion and error listeners by hand and drive
 * the main looper, so each state change happens at a known point. They then read the shadow's
 * recorded START, PAUSE or STOP state and the visibility of the cover and pause icon.
 */
package com.beltavex.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVideoView;

/** The page video rules, through the phone reader, and the tablet's for a turn. */
@RunWith(RobolectricTestRunner.class)
public class ReaderBaseActivityTest {

    /** A real VideoView can still pause after a pause, so that a second tap resumes. */
    @Implements(VideoView.class)
    public static class ResumableVideoView extends ShadowVideoView {
        @Implementation
        @Override
        protected boolean canPause() {
            // This shadow applies only where a test names it in @Config(shadows = ...); all other
            // tests keep the stock ShadowVideoView.
            return true;
        }
    }

    @Test
    public void aPreparedVideoHidesItsCoverAndPlays() throws Exception {
        Activity reader = StartApp.openBook();

        Pages.prepare(reader);

        assertEquals(ShadowVideoView.START, Pages.video(reader).getCurrentVideoState());
        assertEquals(View.GONE, reader.findViewById(R.id.storybook_video_empty).getVisibility());
    }

    @Test
    @Config(shadows = ResumableVideoView.class)
    public void tapsPauseAndResumeAndAPausedReaderStaysPaused() throws Exception {
        Activity reader = StartApp.openBook();
        View pauseIcon = reader.findViewById(R.id.storybook_pause_icon);
        Pages.prepare(reader);

        // A tap on the video frame pauses and shows the icon. A tap on the icon resumes and makes
        // it INVISIBLE, which keeps its layout space.
        reader.findViewById(R.id.storybook_video_frame).performClick();
        assertEquals(ShadowVideoView.PAUSE, Pages.video(reader).getCurrentVideoState());
        assertEquals(View.VISIBLE, pauseIcon.getVisibility());

        pauseIcon.performClick();
        assertEquals(ShadowVideoView.START, Pages.video(reader).getCurrentVideoState());
        assertEquals(View.INVISIBLE, pauseIcon.getVisibility());

        // Paused, the next page's prepared video stays stopped and shows the icon.
        pauseIcon.performClick();
        Pages.turn(reader, R.id.page_right_arrow);
        Pages.prepare(reader);
        // The new page's prepared listener did not start the video, so the shadow still holds STOP
        // rather than START.
        assertEquals(ShadowVideoView.STOP, Pages.video(reader).getCurrentVideoState());
        assertEquals(View.VISIBLE, pauseIcon.getVisibility());
    }

    @Test
    public void leavingTheScreenPausesAPlayingVideo() throws Exception {
        // Built directly rather than from a cover tap, so that the controller can drive pause().
        ActivityController<ReaderPhoneActivity> screen = Robolectric.buildActivity(ReaderPhoneActivity.class).setup();
        Activity reader = screen.get();
        Pages.prepare(reader);

        screen.pause();

        assertEquals(ShadowVideoView.PAUSE, Pages.video(reader).getCurrentVideoState());
        // The icon stays INVISIBLE, so a pause caused by leaving the screen is not shown as the
        // reader's own pause.
        assertEquals(View.INVISIBLE, reader.findViewById(R.id.storybook_pause_icon).getVisibility());
    }

    @Test
    public void aFinishedVideoTurnsThePageButNotOnTheLastAndAnErrorTurnsNothing() throws Exception {
        Activity reader = StartApp.openBook();

        // Returning true tells VideoView that the error was handled, and the page stays at 1 even
        // after the looper settles.
        assertTrue(Pages.video(reader).getOnErrorListener().onError(null, 1, 0));
        Pages.settle();
        Pages.assertShows(reader, 1);

        // The failed prepare has ended, so the next page loads its own video.
        Pages.turn(reader, R.id.page_right_arrow);
        Pages.assertShows(reader, 2);

        Pages.prepare(reader);
        // Completion on page 2 turns to page 3 once settle runs the turn out.
        Pages.video(reader).getOnCompletionListener().onCompletion(null);
        Pages.settle();
        Pages.assertShows(reader, 3);

        // Fifteen turns from page 3 reach page 18, the last; completion there leaves the reader on
        // 18.
        Pages.turnForward(reader, 15);
        Pages.prepare(reader);
        Pages.video(reader).getOnCompletionListener().onCompletion(null);
        Pages.settle();
        Pages.assertShows(reader, 18);
    }

    @Test
    public void aTurnWhileTheVideoPreparesLoadsThePageCurrentWhenThePrepareEnds() throws Exception {
        Activity reader = StartApp.openBook();

        // Both turns happen before page 1's video has prepared, so the video URI stays page_1
        // while the page moves on.
        Pages.turn(reader, R.id.page_right_arrow);
        Pages.turn(reader, R.id.page_right_arrow);
        assertEquals("android.resource://com.beltavex.book/raw/page_1", Pages.videoUri(reader));

        Pages.prepare(reader);
        // Once the prepare ends, the reader loads the page that is now current, page 3, and skips
        // page 2's video.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.resource://com.beltavex.book/raw/page_3", Pages.videoUri(reader));

        // This prepare belongs to page 3's own video, which then plays.
        Pages.prepare(reader);
        assertEquals(ShadowVideoView.START, Pages.video(reader).getCurrentVideoState());
    }

    @Test
    @Config(qualifiers = "large")
    public void onTheTabletAVideoPreparedDuringATurnStartsWhenTheTurnEnds() throws Exception {
        Activity reader = StartApp.openBook();
        String page2 = "android.resource://com.beltavex.book/raw/page_2";

        // The turn's frames run one looper task at a time; its first half loads page 2's text.
        reader.findViewById(R.id.page_right_arrow).performClick();
        Pages.runUntil(() -> Pages.text(reader, R.id.storybook_page_text).equals(Pages.html(reader, 2)));
        Pages.prepare(reader);
        // The prepare of page 1's video ended during the turn, so the looper goes on to load page
        // 2's video, whose own prepare also lands before the turn ends.
        Pages.runUntil(() -> page2.equals(Pages.videoUri(reader)));
        Pages.prepare(reader);
        // The right flip frame is still visible, which shows that the turn is in progress, and the
        // video is held at STOP.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.right_flip_frame).getVisibility());
        assertEquals(ShadowVideoView.STOP, Pages.video(reader).getCurrentVideoState());

        // Idling finishes the turn, and only then does the prepared video start.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ShadowVideoView.START, Pages.video(reader).getCurrentVideoState());
    }
}
