package com.beltavex.book;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Resources;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

/** Checks that a reader shows a page's own text, illustration and video. */
final class Pages {

    private Pages() {
    }

    static void assertShows(Activity reader, int page) {
        Resources res = reader.getResources();
        String name = "page_" + page;
        String html = res.getString(res.getIdentifier(name, "string", reader.getPackageName()));
        assertEquals(Html.fromHtml(html).toString(), text(reader, R.id.storybook_page_text));
        ImageView illustration = reader.findViewById(R.id.storybook_illustration);
        assertEquals(res.getIdentifier(name, "drawable", reader.getPackageName()),
                shadowOf(illustration.getDrawable()).getCreatedFromResId());
        assertNotEquals(0, res.getIdentifier(name, "raw", reader.getPackageName()));
        assertEquals("android.resource://com.beltavex.book/raw/" + name, videoUri(reader));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String videoUri(Activity reader) {
        return shadowOf((VideoView) reader.findViewById(R.id.storybook_video)).getVideoURIString();
    }
}
