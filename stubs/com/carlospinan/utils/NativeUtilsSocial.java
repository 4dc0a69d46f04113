/*
 * Stand-in for the utils library's social bridge (com.carlospinan.utils), which is not part of
 * this project: the flag that the library sets when it starts the Facebook app, and whether that
 * app is installed.
 */
package com.carlospinan.utils;

import android.content.Context;

public class NativeUtilsSocial {
	public static boolean facebookAppStarted = false;
	static Context context;

	public static boolean facebookAppExist() {
		return UtilActivity.isInstalled(context, "com.facebook.katana");
	}
}
