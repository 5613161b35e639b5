/*
 * Checks the two-page tablet reader, with the large qualifier set on the whole class. A forward
 * turn folds the right page away in right_flip_frame and then unfolds the next illustration in
 * left_flip_frame. A backward turn goes the other way, and both frames end INVISIBLE. Back steps
 * back through pages and leaves from page 1.
 */
package com.beltavex.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "large")
public class ReaderTabletActivityTest {

    @Test
    public void opensOnPageOneAcrossTwoPages() throws Exception {
        Activity reader = StartApp.openBook();

        Pages.assertShows(reader, 1);
        // The tablet layout has no page counter view, so findViewById gives null.
        assertNull(reader.findViewById(R.id.page_current));
        assertFlipFramesHidden(reader);
    }

    @Test
    public void aForwardTurnFoldsTheRightPageAwayAndUnfoldsTheNextIllustration() throws Exception {
        Activity reader = StartApp.openBook();
        Pages.prepare(reader);

        reader.findViewById(R.id.page_right_arrow).performClick();
        assertEquals(View.VISIBLE, reader.findViewById(R.id.right_flip_frame).getVisibility());
        assertEquals(Pages.html(reader, 1), Pages.text(reader, R.id.storybook_flip_page_text));
        // Where the video was, the folding copy of the right page shows the snapshot drawable.
        assertEquals(R.drawable.snapshot, Pages.drawable(reader, R.id.storybook_flip_video));

        View leftFlip = reader.findViewById(R.id.left_flip_frame);
        // Waits for the part of the turn in which the left frame unfolds page 2's illustration.
        Pages.runUntil(() -> leftFlip.getVisibility() == View.VISIBLE);
        assertEquals(R.drawable.page_2, Pages.drawable(reader, R.id.storybook_flip_illustration));

        // The turn is over once the left frame hides again.
        Pages.runUntil(() -> leftFlip.getVisibility() == View.INVISIBLE);
        Pages.assertShows(reader, 2);
        assertFlipFramesHidden(reader);
        ReaderPhoneActivityTest.assertArrows(reader, View.VISIBLE, View.VISIBLE);
    }

    @Test
    public void aBackwardTurnFoldsTheLeftPageAndBackOnPageOneLeaves() throws Exception {
        Activity reader = StartApp.openBook();
        // Two turns from page 1 leave the reader on page 3.
        Pages.turnForward(reader, 2);

        Pages.prepare(reader);
        reader.findViewById(R.id.page_left_arrow).performClick();
        assertEquals(View.VISIBLE, reader.findViewById(R.id.left_flip_frame).getVisibility());
        // Going back, the left frame folds away page 3's illustration, and the right frame then
        // shows page 2's text.
        assertEquals(R.drawable.page_3, Pages.drawable(reader, R.id.storybook_flip_illustration));

        View rightFlip = reader.findViewById(R.id.right_flip_frame);
        Pages.runUntil(() -> rightFlip.getVisibility() == View.VISIBLE);
        assertEquals(Pages.html(reader, 2), Pages.text(reader, R.id.storybook_flip_page_text));

        Pages.runUntil(() -> rightFlip.getVisibility() == View.INVISIBLE);
        Pages.assertShows(reader, 2);
        assertFlipFramesHidden(reader);

        Pages.prepare(reader);
        StartApp.pressBack(reader);
        // Back on page 2 turns to page 1, and the change of text marks the end of that turn.
        Pages.runUntil(() -> Pages.text(reader, R.id.storybook_page_text).equals(Pages.html(reader, 1)));
        Pages.assertShows(reader, 1);
        ReaderPhoneActivityTest.assertArrows(reader, View.INVISIBLE, View.VISIBLE);

        // On page 1, Back finishes the reader.
        StartApp.pressBack(reader);
        assertTrue(reader.isFinishing());
    }

    private static void assertFlipFramesHidden(Activity reader) {
        assertEquals(View.INVISIBLE, reader.findViewById(R.id.left_flip_frame).getVisibility());
        assertEquals(View.INVISIBLE, reader.findViewById(R.id.right_flip_frame).getVisibility());
    }
}
