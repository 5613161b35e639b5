/*
 * Shows the cover layout and, when the cover is tapped, starts the tablet reader on large or
 * bigger screens and the phone reader on all others.
 */
package com.beltavex.book;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

/**
 * The app's start: shows the cover, and a tap on it opens the book in the reader that fits the
 * screen.
 */
public class LauncherActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedData) {
        super.onCreate(savedData);
        setContentView(R.layout.launcher);
    }

    /**
     * Called by the cover's android:onClick in the launcher layout.
     */
    public void openBook(View cover) {
        // isLayoutSizeAtLeast(LARGE) is true for both large and xlarge screens, so both get the
        // tablet reader; small and normal screens get the phone reader.
        if (getResources().getConfiguration().isLayoutSizeAtLeast(Configuration.SCREENLAYOUT_SIZE_LARGE)) {
            ReaderTabletActivity.startActivity(this);
        } else {
            ReaderPhoneActivity.startActivity(this);
        }
    }
}
