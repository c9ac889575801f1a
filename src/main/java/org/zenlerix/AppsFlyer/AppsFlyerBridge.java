package org.zenlerix.AppsFlyer;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;

public class AppsFlyerBridge {
    /**
     * Public; trackAppLaunch reads it on each call, so reassigning it takes effect.
     */
    public Activity mActivity;
    private Context mContext;

    /**
     * Constructor must be passed an activity, sets up the instance variable
     * and logs to logcat.
     *
     * @param activity Android activity context
     */
    public AppsFlyerBridge( Activity activity ) {
        mActivity = activity;
        Log.e( "AFlyer", "AppsFlyerBridge" );
    }

    /**
     * Set the dev key.
     *
     * @param devKey String developer key
     */
    public void setDevKey( String devKey ) {
        AppsFlyerLib.setAppsFlyerKey( devKey );
        Log.e( "AFlyer", "AppsFlyerBridge.setDevKey" );
    }

    /**
     * Sends the tracking event for an application launch.
     */
    public void trackAppLaunch() {
        // Sends the application context, not the activity; a null activity from the constructor
        // throws NullPointerException here.
        AppsFlyerLib.sendTracking( mActivity.getApplicationContext() );
        Log.e( "AFlyer", "AppsFlyerBridge.trackAppLaunch" );
    }
}
