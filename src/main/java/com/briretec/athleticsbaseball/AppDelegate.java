package com.briretec.athleticsbaseball;

import android.app.Application;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.briretec.athleticsbaseball.pushes.PushConnector;
import com.briretec.ssdlibrary.ScreenController;

/**
 * Main application class that can be used to initialize the overall app state.
 */
public class AppDelegate extends Application {

    /** Development mode flag. */
    public static boolean DEVELOPMENT_MODE = true;

    @Override
    public void onCreate()
    {
        // setup crash reporting
        Crashlytics.start(getApplicationContext());

        // get screen size specs
        DisplayMetrics metrics = getResources().getDisplayMetrics();

        // print device specs
        Log.d("Application", "===================================");
        Log.d("Application", "Version: " + Build.VERSION.SDK_INT);
        Log.d("Application", "OS: " + Build.VERSION.RELEASE);
        Log.d("Application", "Screen: " + ScreenController.getDensityName(this) + ", " + metrics.widthPixels + " * " + metrics.heightPixels);
        Log.d("Application", "===================================");
        Log.d("Application", "");

        // register for push notifications
        PushConnector.Connect(getApplicationContext(), null);
    }

}
