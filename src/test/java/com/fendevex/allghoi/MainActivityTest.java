/*
 * Robolectric tests of MainActivity and VideoViewActivity, run against stub engine, billing and
 * Play Games classes. Most tests build a MainActivity through setup, then call MainActivity's
 * static bridge methods and check what they start, request or return through Robolectric shadows.
 * Work posted to the main looper, such as hiding the splash, the stub's billing setup and native
 * answers, runs only when idle drains it. A test therefore sets inputs such as product lists
 * between create and idle. Native answers are read back from the log as "type code" strings by
 * nativeResponses.
 */
package com.fendevex.allghoi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.carlospinan.utils.NativeUtilsSocial;
import com.carlospinan.utils.Store;
import com.carlospinan.utils.UtilActivity;
import com.google.android.gms.games.Player;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * PHOTO_CODE is the request code that MainActivity asks for the photo permission with, as the
	 * tests assert; TWITTER_CODE is fed to onRequestPermissionsResult as a second code.
	 */
	private static final String PHOTO = Manifest.permission.WRITE_EXTERNAL_STORAGE;
	private static final int TWITTER_CODE = 0, PHOTO_CODE = 1;

	/**
	 * The application Robolectric made for this test; its shadow queues started activities and
	 * holds granted permissions.
	 */
	private final android.app.Application app = RuntimeEnvironment.getApplication();

	/**
	 * setup runs create, start, postCreate, resume and visible, so the returned activity is
	 * resumed with its layout in place.
	 */
	private MainActivity start() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Runs every task waiting on the main looper; until then, posted work stays pending.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Registering the package makes getPackageInfo find it, which is how the stub's isInstalled
	 * tells that the store or Facebook app is present.
	 */
	private void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(app.getPackageManager()).installPackage(info);
	}

	/**
	 * Each call takes the oldest started intent not yet read, so calls must follow the starts one
	 * by one; with none left the intent is null and this throws.
	 */
	private String nextStartedData() {
		return shadowOf(app).getNextStartedActivity().getDataString();
	}

	/**
	 * Idles first because the stub's runOnGLThread posts the log write to the main looper; the
	 * list holds every answer logged so far in the test, in posting order.
	 */
	private static ArrayList<String> nativeResponses() {
		idle();
		ArrayList<String> answers = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UtilActivity.NATIVE_TAG)) {
			answers.add(item.msg);
		}
		return answers;
	}

	@Test
	public void startShowsSplashOverGameViewUntilStopsplash() {
		// Only create runs and the looper is not idled, so the view tree is seen as onCreate left
		// it.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		ViewGroup content = controller.get().findViewById(android.R.id.content);
		// Child 0 is the stub engine's FrameLayout around its GL view; child 1 is the splash laid
		// over it.
		assertTrue(((FrameLayout) content.getChildAt(0)).getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		View splash = content.getChildAt(1);
		assertEquals(View.VISIBLE, splash.getVisibility());
		// The splash is hidden by a task posted during creation, so draining the looper is what
		// hides it, not elapsed time.
		idle();
		assertEquals(View.GONE, splash.getVisibility());
	}

	@Test
	public void resumeAppliesManifestOrientationAndFacebookPauseForcesPortraitOnce() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
		NativeUtilsSocial.facebookAppStarted = true;
		// With the Facebook flag set, pause requests sensor portrait and clears the flag, so this
		// happens once per flag.
		controller.pause();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, activity.getRequestedOrientation());
		assertFalse(NativeUtilsSocial.facebookAppStarted);
		// The next resume asks for landscape again, and with the flag now false, pause leaves it
		// unchanged.
		controller.resume().pause();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
	}

	@Test
	public void photoPermissionIsRequestedThenGrantedAnswers600() {
		MainActivity activity = start();
		// With false the status is only read, and no permission request is made.
		assertFalse(MainActivity.isPhotoLibraryPermissionStatusDetermined(false));
		assertNull(shadowOf(activity).getLastRequestedPermission());
		// With true, an undetermined status also triggers the request, under PHOTO_CODE and for
		// PHOTO only.
		assertFalse(MainActivity.isPhotoLibraryPermissionStatusDetermined(true));
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(PHOTO_CODE, request.requestCode);
		assertEquals(PHOTO, request.requestedPermissions[0]);
		assertFalse(MainActivity.hasPhotoLibraryPermission());

		shadowOf(app).grantPermissions(PHOTO);
		activity.onRequestPermissionsResult(PHOTO_CODE, request.requestedPermissions, new int[] { PackageManager.PERMISSION_GRANTED });
		// A grant under PHOTO_CODE answers the native side with type 6 and code 600; afterwards
		// the status counts as determined without a new request.
		assertEquals(Arrays.asList("6 600"), nativeResponses());
		assertTrue(MainActivity.hasPhotoLibraryPermission());
		assertTrue(MainActivity.isPhotoLibraryPermissionStatusDetermined(true));
	}

	@Test
	public void deniedPermissionAsksAgainOnlyWithRationale() {
		MainActivity activity = start();
		String[] permissions = { PHOTO };
		int[] denied = { PackageManager.PERMISSION_DENIED };
		// Denied, "never ask again" not checked: the next call may ask again
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PHOTO, true);
		activity.onRequestPermissionsResult(PHOTO_CODE, permissions, denied);
		assertFalse(MainActivity.isPhotoLibraryPermissionStatusDetermined(true));
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(PHOTO_CODE, request.requestCode);

		// Denied with "never ask again": no further request
		shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(PHOTO, false);
		activity.onRequestPermissionsResult(PHOTO_CODE, permissions, denied);
		assertTrue(MainActivity.isPhotoLibraryPermissionStatusDetermined(true));
		// assertSame shows that no new request was recorded: the last one is still the request
		// made after the first denial.
		assertSame(request, shadowOf(activity).getLastRequestedPermission());
		assertFalse(MainActivity.hasPhotoLibraryPermission());

		// Results under another request code, and one with an empty grant array, are answered too.
		activity.onRequestPermissionsResult(TWITTER_CODE, permissions, new int[] { PackageManager.PERMISSION_GRANTED });
		activity.onRequestPermissionsResult(TWITTER_CODE, permissions, denied);
		activity.onRequestPermissionsResult(PHOTO_CODE, permissions, new int[0]);
		// The five results above give four answers in this order; the list gathers every answer
		// posted since the activity started.
		assertEquals(Arrays.asList("6 601", "6 601", "6 602", "6 603"), nativeResponses());
	}

	@Test
	public void billingSetupGivesStoreDetailsOfListedProducts() {
		// The store app must be installed before create, since the billing setup posted in
		// onCreate checks for it.
		install(UtilActivity.STORE_PACKAGE);
		Store.addProduct("gems", "0,99 EUR", "Gems", "A bag of gems");
		Store.addProduct("unlisted", "1,99 EUR", "Unlisted", "Not in the game's lists");
		// Only create runs, so the billing setup is still queued and reads the lists set next when
		// idle runs it.
		Robolectric.buildActivity(MainActivity.class).create();
		MainActivity.setConsumableInAppList(new ArrayList<String>(Arrays.asList("gems")));
		MainActivity.setNotConsumableInAppList(new ArrayList<String>(Arrays.asList("no_ads")));
		idle();
		// An id that is in a list and in the store gets the store's price, description and title.
		assertEquals("0,99 EUR", MainActivity.getInAppItemPrice("gems"));
		assertEquals("A bag of gems", MainActivity.getInAppItemDescription("gems"));
		assertEquals("Gems", MainActivity.getInAppItemTitle("gems"));
		// A missing detail reads as an empty string: no_ads is listed but not in the store, and
		// unlisted is in the store but in no list.
		assertEquals("", MainActivity.getInAppItemPrice("no_ads"));
		assertEquals("", MainActivity.getInAppItemTitle("unlisted"));
	}

	@Test
	public void billingSetupFailsWithoutStoreApp() {
		Store.addProduct("gems", "0,99 EUR", "Gems", "A bag of gems");
		// Without the store package, the stub's setup fails after clearing the detail maps, so
		// even a product in the store has no details.
		Robolectric.buildActivity(MainActivity.class).create();
		MainActivity.setConsumableInAppList(new ArrayList<String>(Arrays.asList("gems")));
		idle();
		assertEquals("", MainActivity.getInAppItemPrice("gems"));
		assertEquals("", MainActivity.getInAppItemDescription("gems"));
	}

	@Test
	public void linksStartTheirViews() {
		start();
		MainActivity.openURL("https://example.org/a");
		assertEquals("https://example.org/a", nextStartedData());
		// Without the Facebook app the web URL is opened; once com.facebook.katana is installed,
		// the app's scheme URL is used instead.
		MainActivity.openFacebookUrlScheme("fb://page/1", "https://facebook.com/1");
		assertEquals("https://facebook.com/1", nextStartedData());
		install("com.facebook.katana");
		MainActivity.openFacebookUrlScheme("fb://page/1", "https://facebook.com/1");
		assertEquals("fb://page/1", nextStartedData());
		MainActivity.openReviewsPage();
		assertEquals("market://details?id=com.fendevex.allghoi", nextStartedData());
		// openSettings opens the app's details screen in the system settings, keyed by a package:
		// URI.
		MainActivity.openSettings();
		Intent settings = shadowOf(app).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		assertEquals("package:com.fendevex.allghoi", settings.getDataString());
		MainActivity.openGameCenter();
		assertEquals("market://details?id=com.fendevex.allghoi", nextStartedData());
	}

	@Test
	public void storePagesFallBackToHttpWithoutMarket() {
		start();
		shadowOf(app).checkActivities(true);
		String http = "http://play.google.com/store/apps/details?id=com.fendevex.allghoi";
		Intent browser = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(http));
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "browser";
		info.activityInfo.name = "Browser";
		// Only the http store URL resolves, to this browser, so both calls fall back to it.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(browser, info);
		MainActivity.openGameCenter();
		assertEquals(http, nextStartedData());
		MainActivity.openReviewsPage();
		assertEquals(http, nextStartedData());
	}

	/** The same app published on Amazon's store, whose package name contains "amazon". */
	public static class AmazonMainActivity extends MainActivity {
		@Override
		public String getPackageName() {
			return "com.fendevex.allghoi.amazon";
		}
	}

	@Test
	public void reviewsPageOfAmazonBuildUsesAmazonScheme() {
		Robolectric.buildActivity(AmazonMainActivity.class).setup();
		MainActivity.openReviewsPage();
		assertEquals("amzn://apps/android?p=com.fendevex.allghoi.amazon", nextStartedData());
	}

	@Test
	public void screenshotIsSavedAsPngAndScanned() {
		start();
		// 8 by 4 pixels at 4 bytes each makes a buffer of 128 bytes.
		MainActivity.takeScreenshot(new byte[8 * 4 * 4], 8, 4);
		File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/PixelForge");
		File[] files = folder.listFiles();
		assertEquals(1, files.length);
		// The name is eight digits, T, six digits and .png, and the decoded image keeps the 8 by 4
		// size.
		assertTrue(files[0].getName().matches("\\d{8}T\\d{6}\\.png"));
		Bitmap png = BitmapFactory.decodeFile(files[0].getPath());
		assertEquals(8, png.getWidth());
		assertEquals(4, png.getHeight());
		// The saved file is handed to the media scanner by its full path.
		assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(files[0].toString()));
	}

	@Test
	public void connectionStatusFollowsActiveNetwork() {
		start();
		ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
		// An active network that is still connecting already gives status 1; no active network
		// gives 0.
		shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
		assertEquals(1, MainActivity.startGetConnectionStatus());
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertEquals(0, MainActivity.startGetConnectionStatus());
	}

	@Test
	public void versionAndBundleIdComeFromManifest() {
		start();
		assertEquals("1.0.0", MainActivity.startGetAppVersion());
		assertEquals("com.fendevex.allghoi", MainActivity.startGetBundleID());
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xxhdpi")
	public void screenInchesFromDisplayMetrics() {
		start();
		// xxhdpi is 480 dpi, so 360 by 640 dp is 1080 by 1920 px, or 2.25 by 4 inches; the
		// diagonal is sqrt(21.0625), about 4.59.
		assertEquals(Math.sqrt(2.25 * 2.25 + 4 * 4), MainActivity.getScreenInches(), 0.001);
	}

	@Test
	public void trailerPlaysWithLoadingDialogAndFinishesOnCompletion() {
		start();
		MainActivity.startTrailerFullscreen();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(new ComponentName(app, VideoViewActivity.class), intent.getComponent());
		// The player is built from the started intent, as the system would launch it.
		VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());
		VideoView video = player.findViewById(R.id.YoutubeVideoView);
		// The video is the raw trailer resource of the app's package.
		assertEquals("android.resource://com.fendevex.allghoi/" + R.raw.trailer, shadowOf(video).getVideoURIString());
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		// No media plays under Robolectric, so the listeners stored on the shadow are fired by
		// hand.
		shadowOf(video).getOnPreparedListener().onPrepared(new MediaPlayer());
		idle();
		// The dialog is dismissed once onPrepared's work drains, and the player keeps running
		// until completion.
		assertFalse(loading.isShowing());
		assertFalse(player.isFinishing());
		shadowOf(video).getOnCompletionListener().onCompletion(new MediaPlayer());
		assertTrue(player.isFinishing());
	}

	@Test
	public void trailerFinishesOnPlaybackError() {
		// Built without an intent, which shows the player needs none to set up.
		VideoViewActivity player = Robolectric.buildActivity(VideoViewActivity.class).setup().get();
		VideoView video = player.findViewById(R.id.YoutubeVideoView);
		// onError returns true, so the error counts as handled, and the player finishes.
		assertTrue(shadowOf(video).getOnErrorListener().onError(new MediaPlayer(), MediaPlayer.MEDIA_ERROR_UNKNOWN, 0));
		assertTrue(player.isFinishing());
	}

	@Test
	public void playerNameOfSignedInPlayer() {
		MainActivity activity = start();
		// No player is signed in on the stub client at first, so the name is null.
		assertNull(MainActivity.getPlayerName());
		// getPlayerName reads this activity's client, so signing in on it supplies the name.
		activity.getApiClient().signIn(new Player("Ada"));
		assertEquals("Ada", MainActivity.getPlayerName());
	}

	@Test
	public void debugSoundsSkipMainTheme() {
		start();
		// Compared as sets, since the test does not fix which sound each index gives.
		assertEquals(new HashSet<String>(Arrays.asList("sfx_coin.mp3", "sfx_jump.mp3")),
				new HashSet<String>(Arrays.asList(MainActivity.getDebugSound(0), MainActivity.getDebugSound(1))));
		// An index past the two sounds gives an empty string, not an exception.
		assertEquals("", MainActivity.getDebugSound(2));
	}
}
