// Stand-in for the Crashlytics crash reporting SDK (not served): start() only logs.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

public final class Crashlytics {

    public static void start(Context context) {
        Log.d("Crashlytics", "crash reporting started for " + context.getPackageName());
    }
}
