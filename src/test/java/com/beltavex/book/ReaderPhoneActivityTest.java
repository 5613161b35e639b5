/*
 * Checks the phone reader's single-page layout: the page counter, which arrows show at each end of
 * the 18 pages, the slide that carries the old illustration away during a turn, and how Back steps
 * back through pages before leaving.
 */
package com.beltavex.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReaderPhoneActivityTest {

    @Test
    public void opensOnPageOne() throws Exception {
        Activity reader = StartApp.openBook();

        Pages.assertShows(reader, 1);
        // The video cover stays visible until the first prepare.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.storybook_video_empty).getVisibility());
        assertEquals("1/18", Pages.text(reader, R.id.page_current));
        // The left arrow is INVISIBLE on page 1, as the right one is on page 18.
        assertArrows(reader, View.INVISIBLE, View.VISIBLE);
    }

    @Test
    public void theRightArrowSlidesThePageAwayUpToTheLastPage() throws Exception {
        Activity reader = StartApp.openBook();
        Pages.prepare(reader);

        reader.findViewById(R.id.page_right_arrow).performClick();
        View slide = reader.findViewById(R.id.storybook_flip_illustration);
        assertEquals(View.VISIBLE, slide.getVisibility());
        // While it moves away, the slide shows the old page's illustration, page 1.
        assertEquals(R.drawable.page_1, Pages.drawable(reader, R.id.storybook_flip_illustration));
        // The slide hides when its animation ends, so the looper runs until then rather than for a
        // fixed time.
        Pages.runUntil(() -> slide.getVisibility() == View.INVISIBLE);

        Pages.assertShows(reader, 2);
        assertEquals("2/18", Pages.text(reader, R.id.page_current));
        assertArrows(reader, View.VISIBLE, View.VISIBLE);
        // Ordinary pages align their text to the top left, while the last page, checked below,
        // centres it.
        assertEquals(Gravity.LEFT | Gravity.TOP, ((TextView) reader.findViewById(R.id.storybook_page_text)).getGravity());

        // Sixteen turns from page 2 reach page 18. The extra tap after them hits the now hidden
        // arrow, and performClick still reaches its handler because it ignores visibility; the
        // page must stay at 18.
        Pages.turnForward(reader, 16);
        Pages.turn(reader, R.id.page_right_arrow);
        Pages.assertShows(reader, 18);
        assertEquals("18/18", Pages.text(reader, R.id.page_current));
        assertArrows(reader, View.VISIBLE, View.INVISIBLE);
        assertEquals(Gravity.CENTER, ((TextView) reader.findViewById(R.id.storybook_page_text)).getGravity());
    }

    @Test
    public void theLeftArrowAndTheBackKeyTurnBackAndBackOnPageOneLeaves() throws Exception {
        Activity reader = StartApp.openBook();
        // Two turns from page 1 leave the reader on page 3.
        Pages.turnForward(reader, 2);

        Pages.prepare(reader);
        Pages.turn(reader, R.id.page_left_arrow);
        Pages.assertShows(reader, 2);
        assertEquals("2/18", Pages.text(reader, R.id.page_current));
        assertArrows(reader, View.VISIBLE, View.VISIBLE);

        Pages.prepare(reader);
        // Back on page 2 turns to page 1 with an animation instead of leaving, so the looper runs
        // until the counter reads 1/18.
        StartApp.pressBack(reader);
        Pages.runUntil(() -> Pages.text(reader, R.id.page_current).equals("1/18"));
        Pages.assertShows(reader, 1);
        assertArrows(reader, View.INVISIBLE, View.VISIBLE);

        // On page 1, Back finishes the reader.
        StartApp.pressBack(reader);
        assertTrue(reader.isFinishing());
    }

    /**
     * Also used by the tablet test; left and right are View visibility constants for the two
     * arrows.
     */
    static void assertArrows(Activity reader, int left, int right) {
        assertEquals(left, reader.findViewById(R.id.page_left_arrow).getVisibility());
        assertEquals(right, reader.findViewById(R.id.page_right_arrow).getVisibility());
    }
}
