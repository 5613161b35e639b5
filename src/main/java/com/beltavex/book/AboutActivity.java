/*
 * Shows the app's package name, debuggable flag and version name on the about screen, using the
 * package info lookup from BaseActivity. Any Context can open it through the static startActivity
 * helper. onCreate sets the layout before filling the fields, because the fields are text views
 * inside that layout.
 */
package com.beltavex.book;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

public class AboutActivity extends BaseActivity {


    public static void startActivity ( Context context ) {
        Intent intent = new Intent().setClass( context, AboutActivity.class );
        context.startActivity( intent );
    }


    @Override
    public void onCreate ( Bundle savedData ) {
        super.onCreate( savedData );
        setContentView( R.layout.about );
        // Must follow setContentView, since the three fields are looked up in the inflated layout.
        initContentView();
    }


    protected void initContentView() {
        PackageInfo packageInfo = getPackageInfo();
        // If the package lookup fails, the fields keep whatever text the layout gives them.
        if( packageInfo != null ) {
            TextView packageNameField = (TextView)findViewById( R.id.about_package_name );
            packageNameField.setText( packageInfo.packageName );

            TextView debugField = (TextView)findViewById( R.id.about_debug_flag );
            debugField.setText( Boolean.toString(isDebug()) );

            TextView versionField = (TextView)findViewById( R.id.about_version_name );
            versionField.setText( packageInfo.versionName );
        }
    }
}
