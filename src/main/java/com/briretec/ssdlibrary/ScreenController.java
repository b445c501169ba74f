/*
 * Reads display metrics from an Activity's default display to report the screen density, a density
 * bucket name, the width and height in pixels, and a debug log line. Only getDensity checks the
 * context type and returns 0 for anything that is not an Activity; the size and logging methods
 * cast unconditionally, so they need an Activity.
 */
package com.briretec.ssdlibrary;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

public class ScreenController {
	public static int getDensity(Context context) {
		DisplayMetrics metrics;
		int density = 0;

		// Only an Activity gives access to a window manager here, so any other context leaves the
		// density at 0.
		if (context instanceof Activity) {
			metrics = new DisplayMetrics();
			((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
			// densityDpi is in dots per inch, so a screen reporting 240 equals DENSITY_HIGH and
			// getDensityName returns "hdpi" for it.
			density = metrics.densityDpi;
		}

		return density;
	}

	public static String getDensityName(Context context) {
		// Any density other than low, medium or high falls back to "xhdpi", including 0 from a
		// non-Activity context.
		String result = "xhdpi";
		switch (getDensity(context)) {
		case DisplayMetrics.DENSITY_LOW:
			result = "ldpi";
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			result = "mdpi";
			break;
		case DisplayMetrics.DENSITY_HIGH:
			result = "hdpi";
			break;

		}

		return result;
	}

	public static int getScreenHeight(Context ctx) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(dm);

		return dm.heightPixels;
	}

	public static int getScreenWidth(Context ctx) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(dm);

		return dm.widthPixels;
	}

	public static void displayScreenData(String tag, Context ctx) {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) ctx).getWindowManager().getDefaultDisplay().getMetrics(dm);
		Log.d(tag, "screen is " + ScreenController.getDensityName(ctx) + ", " + dm.widthPixels + " * " + dm.heightPixels);
	}
}
