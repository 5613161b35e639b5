package com.beltavex.book;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReaderPhoneActivityTest {

    @Test
    public void opensOnPageOne() throws Exception {
        Activity reader = StartApp.openBook();

        Pages.assertShows(reader, 1);
        assertEquals(View.VISIBLE, reader.findViewById(R.id.storybook_video_empty).getVisibility());
        assertEquals("1/18", Pages.text(reader, R.id.page_current));
        assertEquals(View.INVISIBLE, reader.findViewById(R.id.page_left_arrow).getVisibility());
        assertEquals(View.VISIBLE, reader.findViewById(R.id.page_right_arrow).getVisibility());
    }
}
