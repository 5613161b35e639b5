/*
 * Base for the app's activities: it makes each window full-screen with no title, sends the volume
 * keys to the music stream, and adds an About menu item that opens AboutActivity. It also wraps
 * Flurry analytics. Sessions open in onStart and close in onStop. Sessions and events are sent
 * only when the package is not marked debuggable, and that flag is read again from the package
 * info on every call.
 */
package com.beltavex.book;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.flurry.android.FlurryAgent;

import java.util.Map;

public class BaseActivity extends Activity {

    public static final int MENU_ABOUT = 102;


    @Override
    public void onCreate(Bundle savedData) {
        super.onCreate(savedData);
        initWindow();
    }


    @Override
    public void onStart() {
        super.onStart();
        flurryStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        flurryEnd();
    }


    protected void initWindow() {
        // requestWindowFeature must run before any content view is set, so initWindow runs in
        // onCreate before subclasses call setContentView.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // While this activity is in front, the hardware volume keys change media volume instead of
        // ringer volume.
        setVolumeControlStream( AudioManager.STREAM_MUSIC );
    }


    // Menu methods
    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        menu.add( 0, MENU_ABOUT, 0, R.string.about_menu_title )
              .setIcon( android.R.drawable.ic_menu_preferences );

        return super.onCreateOptionsMenu( menu );
    }


    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        boolean rc = false;

        // Only MENU_ABOUT is handled here; any other id goes to the framework, and its result is
        // returned.
        switch( item.getItemId() ) {
            case MENU_ABOUT:
                AboutActivity.startActivity( this );
                rc = true;
                break;

            default:
                rc = super.onMenuItemSelected( featureId, item );
                break;
        }

        return rc;
    }

    // Helper methods
    protected PackageInfo getPackageInfo() {
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo( getPackageName(), 0 );
        } catch( PackageManager.NameNotFoundException ignored ) { }
        return packageInfo;
    }

    protected boolean isDebug() {
        PackageInfo packageInfo = getPackageInfo();
        // In debuggable builds FLAG_DEBUGGABLE is set, so every analytics method below does
        // nothing.
        return 0 != (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE);
    }

    // Analytic methods
    protected void flurryStart() {
        if( !isDebug() ) {
            FlurryAgent.setCaptureUncaughtExceptions(true);
            // The session key is read from a string resource.
            FlurryAgent.onStartSession(this, getString(R.string.flurry_key));
        }
    }

    protected void flurryEnd() {
        if( !isDebug() ) {
            FlurryAgent.onEndSession(this);
        }
    }

    protected void flurryEvent(String eventType) {
        flurryEvent(eventType, null);
    }

    protected void flurryEvent(String eventType, Map<String, String> arguments) {
        if( !isDebug() ) {
            FlurryAgent.onEvent(eventType, arguments);
        }
    }

}
