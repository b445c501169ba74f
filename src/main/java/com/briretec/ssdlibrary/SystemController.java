/*
 * Reports whether a package with the given name is installed by asking PackageManager for its
 * application info, where a NameNotFoundException means false.
 */
package com.briretec.ssdlibrary;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemController {
	public static boolean isAppInstalled(Context ctx, String uri) {
		PackageManager pm = ctx.getPackageManager();
		boolean appInstalled = false;
		try {
			pm.getApplicationInfo(uri, 0);
			appInstalled = true;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return appInstalled;
	}
}
