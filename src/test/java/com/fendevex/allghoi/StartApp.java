/*
 * Launches the app's launcher activity under Robolectric with native graphics and the landscape
 * qualifier, then dumps its state. The launcher class is found from the package manager's launch
 * intent and loaded by reflection, so the entry point follows the manifest rather than a fixed
 * class. After setup, the main looper is drained so that posted work has run before print walks
 * the view tree and the decor view is drawn into a bitmap.
 */
package com.fendevex.allghoi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, run by the README's start command (surefire does not pick it up): Robolectric, the
 * app's host here, launches the manifest's launcher activity as Android does, then this prints what
 * is on screen and saves the window as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "land")
public class StartApp {
	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// With no MAIN/LAUNCHER activity in the manifest, launch is null and the next line throws
		// NullPointerException.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println(context.getClass().getName() + ": " + activity.getClass().getName() + (activity.isResumed() ? " resumed" : " not resumed"));
		View window = activity.getWindow().getDecorView();
		print(window.findViewById(android.R.id.content), "  ");
		// The size comes from the layout done during setup; a zero width or height would make
		// createBitmap throw.
		Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(screen));
		try (FileOutputStream png = new FileOutputStream("target/start.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		System.out.println("Screenshot: target/start.png (" + screen.getWidth() + "x" + screen.getHeight() + ")");
	}

	private static void print(View view, String indent) {
		// Any other value is labelled INVISIBLE, the one remaining visibility.
		String visibility = view.getVisibility() == View.VISIBLE ? "VISIBLE" : view.getVisibility() == View.GONE ? "GONE" : "INVISIBLE";
		System.out.println(indent + view.getClass().getName() + " " + visibility + " " + view.getWidth() + "x" + view.getHeight());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Each level of nesting indents two more spaces.
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
