/*
 * Stand-in for the Flurry analytics service, which is not rebuilt here. The served Flurry SDK
 * lacks onStartSession(Context, String) and onEvent, so this plain class holds only the members
 * that BaseActivity calls, and logs each call so that a session can be seen. It sends nothing.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    public static void setCaptureUncaughtExceptions(boolean capture) {
        Log.i(TAG, "setCaptureUncaughtExceptions " + capture);
    }

    public static void onStartSession(Context context, String apiKey) {
        // This stub only writes a log line, whereas Flurry's SDK starts a reporting session.
        Log.i(TAG, "onStartSession " + context.getClass().getSimpleName() + " " + apiKey);
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "onEndSession " + context.getClass().getSimpleName());
    }

    public static void onEvent(String eventType, Map<String, String> arguments) {
        Log.i(TAG, "onEvent " + eventType + " " + arguments);
    }
}
