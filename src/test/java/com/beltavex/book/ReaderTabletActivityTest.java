package com.beltavex.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
        assertNull(reader.findViewById(R.id.page_current));
        assertEquals(View.INVISIBLE, reader.findViewById(R.id.left_flip_frame).getVisibility());
        assertEquals(View.INVISIBLE, reader.findViewById(R.id.right_flip_frame).getVisibility());
    }
}
