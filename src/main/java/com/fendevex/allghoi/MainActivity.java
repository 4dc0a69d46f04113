/*
 * Hosts the game view through UtilActivity and exposes public static bridge methods for storage
 * permissions, store item texts, links, screenshots, device info and the trailer. onCreate puts
 * the instance and application context into static fields, and the static bridges read them, so
 * the bridges work only after onCreate has run and act on the latest instance. A full-screen
 * splash image is laid over the content and hidden by a handler message. Storage permission
 * requests start in isPermissionStatusDetermined and come back through onRequestPermissionsResult
 * as numeric responses. A per-permission rationale flag kept in default shared preferences links
 * the two.
 */
package com.fendevex.allghoi;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.carlospinan.utils.NativeUtilsSocial;
import com.carlospinan.utils.UtilActivity;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MainActivity extends UtilActivity {
	/**
	 * Always false while BuildConfig.DEBUG is false, so logDebug, logInfo and logWarn print
	 * nothing in this build.
	 */
	public static final boolean DEBUG_MAINACTIVITY = BuildConfig.DEBUG & true;
	public static final String TAG = "MainActivity";
	
	private static final int STOPSPLASH = 0; 
	/**
	 * Delay in milliseconds before the splash is hidden; 0 hides it as soon as the handler's queue
	 * processes the message.
	 */
	private static final long SPLASHTIME = 0; 
	/**
	 * These statics are set in onCreate and read by the static bridges. They stay null until the
	 * first onCreate, and each recreated activity overwrites them.
	 */
	private static Context myAppContext;
	private static ImageView splash;
	private static MainActivity thisStaticPointer;
	
	/**
	 * Hides the splash when a STOPSPLASH message arrives; it relies on splash having been created
	 * in onCreate before that message is sent.
	 */
	private static Handler splashHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case STOPSPLASH:
				//remove SplashScreen from view
				splash.setVisibility(View.GONE);
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		logDebug("@@@","@@@"+"ON_CREATE");
		myAppContext = getApplicationContext();
		thisStaticPointer = this;
		
		// Splash screen
		splash = new ImageView(this);
		splash.setBackgroundResource(R.drawable.splash);
		ViewGroup.LayoutParams layoutParamsControl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);			
		// addContentView layers the splash over the view the superclass already set, so it covers
		// the game until the handler hides it.
		this.addContentView(splash, layoutParamsControl);
		// End splash screen
		Message msg = new Message();
		msg.what = STOPSPLASH;
		
		// Posting the message, even with a zero delay, defers the hide to a later pass of the
		// handler's queue instead of hiding it inside onCreate.
		splashHandler.sendMessageDelayed(msg, SPLASHTIME);
    }
	
	public Cocos2dxGLSurfaceView onCreateView() {
		logDebug("@@@","@@@"+"onCreateView");
		
		return super.onCreateView();
	}
	
	protected void onDestroy() {
		logDebug("@@@","@@@"+"ON_DESTROY");
		super.onDestroy();
	}
	
	protected void onPause() {
		super.onPause();
		// The flag is cleared after the switch, so only this one pause forces sensor portrait;
		// onResume later reapplies the manifest orientation.
		if (NativeUtilsSocial.facebookAppStarted == true) {
			// Set orientation to sensor portrait for the apps started from here, e.g. the facebook app
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
			NativeUtilsSocial.facebookAppStarted = false;
		}
		
		logDebug("@@@","@@@"+"ON_PAUSE");
	}
	
	@Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        logDebug("@@@","@@@"+"ON_ATTACHED");
    }
	
	protected void onRestart() {
		super.onRestart();
		logDebug("@@@","@@@"+"ON_RESTART");
	}
	
	public void onResume() {
		super.onResume();
		
		// Restore the orientation declared for this activity in the manifest
		try {
			// The manifest orientation is reapplied on every resume, which undoes the portrait
			// switch made in onPause.
			ActivityInfo app = getPackageManager().getActivityInfo(thisStaticPointer.getComponentName(),
                    PackageManager.GET_META_DATA);
			setRequestedOrientation(app.screenOrientation);
		} catch (PackageManager.NameNotFoundException e) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE); // Fallback
		}
		
		logDebug("@@@","@@@ "+"ON_RESUME");
	}
	
	protected void onStart() {
		super.onStart();
		logDebug("@@@","@@@"+"ON_START");
	}	
	
	protected void onStop() {
		super.onStop();
		logDebug("@@@","@@@"+"ON_STOP");
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// An empty result array is ignored entirely, and in that case super is not called either.
		if(grantResults.length > 0)
		{
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			
			// Inspect response for authorization status
			
			PermissionRequestCode enumRequestCode = PermissionRequestCode.values()[requestCode];
			
			
			// requestCode must be an ordinal of PermissionRequestCode, as
			// isPermissionStatusDetermined passes it; the values() lookup above throws
			// ArrayIndexOutOfBoundsException for any other code. Only index 0 is read because each
			// request asks for a single permission.
			logDebug("Permission", "Request Code: " + enumRequestCode + " Permission: " + permissions[0] + " was " + grantResults[0]);
			
			// Response values sent with group 6: photo granted 600, photo denied 601, twitter
			// granted 602, twitter denied 603.
			if(grantResults[0] == PackageManager.PERMISSION_GRANTED)
			{
				switch(enumRequestCode)
				{
					case twitter_write_external:
						sendNativeResponseOnOpenGLThread(6, 602);
						break;
	
					case photo_write_external:
						sendNativeResponseOnOpenGLThread(6, 600);
						break;
				}
				
			}
			else
			{
				// showRationale is false once the user ticked never ask again. It is stored so
				// that isPermissionStatusDetermined stops requesting, and commit writes it
				// synchronously before the response is sent.
				boolean showRationale = shouldShowRequestPermissionRationale( permissions[0] );
				SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(thisStaticPointer);
				SharedPreferences.Editor preferencesEditor = preferences.edit();
				
				// If "Never ask again" checked showRationale is false
				switch(enumRequestCode)
				{
					// The twitter request keeps its flag under PERMISSION_CAMERA_RATIONALE, the
					// same key isPermissionStatusDetermined reads for it.
					case twitter_write_external:
						preferencesEditor.putBoolean("PERMISSION_CAMERA_RATIONALE", showRationale);
						preferencesEditor.commit();
						sendNativeResponseOnOpenGLThread(6, 603);
						break;
		
					case photo_write_external:
						preferencesEditor.putBoolean("PERMISSION_PHOTO_RATIONALE", showRationale);
						preferencesEditor.commit();
						sendNativeResponseOnOpenGLThread(6, 601);
						break;
				}
			}
		}
	}
	
	@Override
	protected void dealWithIabSetupSuccess() {
		
	}

	@Override
	protected void dealWithIabSetupFailure() {
		logDebug(TAG, "In-App Billing setup failed!!!");
	}	
	
	// Ordinals are used as permission request codes
	private enum PermissionRequestCode {
		/**
		 * Declaration order fixes the request codes (twitter_write_external 0,
		 * photo_write_external 1), so reordering changes what onRequestPermissionsResult maps
		 * back.
		 */
		twitter_write_external,
		photo_write_external,
	}
	
	
	//---------------------------------------------------------
	// Permissions handling
	//---------------------------------------------------------
	// If return false problems with permissions, try again to get permissions, depending from given "ifNotMakeRequest" parameter
	private boolean isPermissionStatusDetermined(String systemPermission, PermissionRequestCode requestCode, boolean ifNotMakeRequest){
		
	    // Returns false only on API 23+ when the permission is denied and the stored rationale
	    // flag is true, which is the default when nothing is stored. On a first call with nothing
	    // stored and the permission denied, it returns false and requests the permission if
	    // ifNotMakeRequest is set. After a denial with never ask again the flag is false, so it
	    // returns true while still denied, and callers need hasPermission for the real state.
	    boolean permissionStatusDetermined;
	    
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			// We always have permission (self granted during installation)
			logDebug("Permission","Permission is granted");
			permissionStatusDetermined = true;
	    } 
	    else 
	    {
	    	boolean showRationale = true;
	    	SharedPreferences preferences;
	    	preferences = PreferenceManager.getDefaultSharedPreferences(thisStaticPointer);
	    	
			switch(requestCode)
			{
				case twitter_write_external:
					showRationale = preferences.getBoolean("PERMISSION_CAMERA_RATIONALE", true);
					break;
	
				case photo_write_external:
					showRationale = preferences.getBoolean("PERMISSION_PHOTO_RATIONALE", true);
					break;
			}

			// showRationale is always true at the first call of checkSelfPermission
			if(thisStaticPointer.checkSelfPermission(systemPermission) == PackageManager.PERMISSION_DENIED  &&  showRationale == true)
			{
				logDebug("Permission", "Permission is revoked");
			
				permissionStatusDetermined = false;

				if(ifNotMakeRequest == true)
				{
					// The ordinal becomes the request code that onRequestPermissionsResult maps
					// back; the answer arrives asynchronously, so this call still returns false.
					ActivityCompat.requestPermissions(thisStaticPointer, new String[]{systemPermission}, requestCode.ordinal());
				}
			}
			else
			{	// Permission already granted, or denied with "never ask again" checked
				logDebug("Permission", "Permission is granted");

				permissionStatusDetermined = true;
			}
	    }

	    return permissionStatusDetermined;
	}
	
	// If return false, problems with permissions. Action is performed anyway, privacy default on no authorized state
	private boolean hasPermission(String systemPermission, PermissionRequestCode requestCode){
		
		// Unlike isPermissionStatusDetermined, this reports the actual grant state and never
		// requests the permission or reads the stored rationale flags.
		boolean hasPermission;
		
	    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			// We always have permission (self granted during installation)
			logDebug("Permission", "Permission is granted");
			hasPermission = true;
	    } else {
			if(thisStaticPointer.checkSelfPermission(systemPermission) == PackageManager.PERMISSION_GRANTED) {
				logDebug("Permission", "Permission is granted");
				hasPermission = true;
			} 
			else {
				logDebug("Permission", "Permission is revoked");
				hasPermission = false;
			}
	    }
	    
	    return hasPermission;
	}

	// If return false problems with permissions
	public static boolean isPhotoLibraryPermissionStatusDetermined(boolean ifNotMakeRequest){
		// This is the storage permission check for the photo flow; it can return true while the
		// permission is still denied, as isPermissionStatusDetermined shows.
		return thisStaticPointer.isPermissionStatusDetermined(Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissionRequestCode.photo_write_external, ifNotMakeRequest);
	}
	
	public static boolean hasPhotoLibraryPermission()
	{
		return thisStaticPointer.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissionRequestCode.photo_write_external);
	}

	
	//---------------------------------------------------------
	// Debugging
	//---------------------------------------------------------
	private static void logDebug(String tag, String message)
	{
		if (MainActivity.DEBUG_MAINACTIVITY) {
			Log.d(tag, message);
		}
	}
	
	private static void logInfo(String tag, String message)
	{
		if (MainActivity.DEBUG_MAINACTIVITY) {
			Log.i(tag, message);
		}
	}
	
	private static void logWarn(String tag, String message, Throwable exception)
	{
		if (MainActivity.DEBUG_MAINACTIVITY) {
			Log.w(tag, message, exception);
		}
	}
	
	
	//---------------------------------------------------------
	// Purchases
	//---------------------------------------------------------
	public static String getInAppItemPrice(String product) {
		// Looks the product up in _inAppItemPrice and returns an empty string for unknown
		// products; the description and title getters below follow the same rule.
		if(_inAppItemPrice.containsKey(product))
		{
			return _inAppItemPrice.get(product);
		}
		else 
		{
			return "";
		}
	}

	public static String getInAppItemDescription(String product) {
		if(_inAppItemDescription.containsKey(product)) { 
			return _inAppItemDescription.get(product);
		}
		else 
		{
			return "";
		}
	}

	public static String getInAppItemTitle(String product) {
		if(_inAppItemTitle.containsKey(product)) {
			return _inAppItemTitle.get(product);
		}
		else {
			return "";
		}
	}
	
	public static void setConsumableInAppList(Object obj) {
		// The cast checks only that obj is an ArrayList: element types are not checked, and any
		// other type throws ClassCastException.
		thisStaticPointer._consumableInAppList = (ArrayList<String>) obj;
	}

	public static void setNotConsumableInAppList(Object obj) {
		thisStaticPointer._notConsumableInAppList = (ArrayList<String>) obj;
	}
	
	
	//---------------------------------------------------------
	// Bridges
	//---------------------------------------------------------
	public static void openURL(String url) {
		logDebug("BRIDGE", "Arrivato a openURL, url: " + url);
		// There is no fallback here: if no app handles the URL, startActivity throws
		// ActivityNotFoundException to the caller.
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		thisStaticPointer.startActivity(i);
	}

	public static void openFacebookUrlScheme(String fbScheme, String alternativeUrl) {
		logDebug("BRIDGE", "Arrivato a openFacebookUrlScheme, scheme: " + fbScheme + " - url: " + alternativeUrl);
		Intent i = new Intent(Intent.ACTION_VIEW);

		// The app scheme is used when NativeUtilsSocial reports the app is installed; otherwise
		// the alternative web URL is used.
		if(NativeUtilsSocial.facebookAppExist())
		{
			i.setData(Uri.parse(fbScheme));
		}
		else
		{
			i.setData(Uri.parse(alternativeUrl));
		}

		thisStaticPointer.startActivity(i);
	}
	
	
	public static void openReviewsPage() {
		logDebug("BRIDGE", "Arrivato a openReviewsPage");
		Intent intent = new Intent(Intent.ACTION_VIEW);
		String link = "market://details?id=" + thisStaticPointer.getPackageName();
		String webLink = "http://play.google.com/store/apps/details?id=" + thisStaticPointer.getPackageName();
	
		if(thisStaticPointer.getPackageName().contains("amazon")){ //Amazon's market
			//Big warning: the deep linking on amazon wants: amzn://apps/android?p=WHAT_YOU_WANT
			link = "amzn://apps/android?p=" + thisStaticPointer.getPackageName();
			webLink = "http://www.amazon.com/gp/mas/dl/android?p=" + thisStaticPointer.getPackageName();
		}

		intent.setData(Uri.parse(link));
		// The store-app link is tried first, and an ActivityNotFoundException switches to the web
		// link.
		try {
			thisStaticPointer.startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			thisStaticPointer.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webLink)));
		}
	}
	
	public static void openSettings() {
		// Opens the system app-details screen for this package, where a permission denied with
		// never ask again can still be changed.
		Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
		Uri uri = Uri.fromParts("package", thisStaticPointer.getPackageName(), null);
		intent.setData(uri);
		thisStaticPointer.startActivity(intent);
	}

	public static void takeScreenshot(byte[] bufferOpenGl, int width, int height) {
		logDebug("BRIDGE", "Arrivato a takeScreenshot, width: " + width + " height: " + height);
		
		// Saves into a subfolder of the shared Pictures directory.
		File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/PixelForge");
		
		Calendar c = new GregorianCalendar();
        // The file is named to the second, for example ...T120005.png, so a second shot within the
        // same second reuses the name and replaces that file.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
        String strDate = sdf.format(c.getTime());
        
		File file = new File(path, strDate + ".png");
		
		try {
			
			// The result of mkdirs is not checked; if the folder is missing, the FileOutputStream
			// below throws an IOException, which is caught and logged.
			path.mkdirs(); // If it does not exists create a new directory
			
		    Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		    
		    // bufferOpenGl must hold width*height*4 bytes in the in-memory byte order of
		    // ARGB_8888; for example, 1280x720 needs 3,686,400 bytes. A shorter buffer throws a
		    // RuntimeException that the IOException catch does not handle.
		    bmp.copyPixelsFromBuffer(ByteBuffer.wrap(bufferOpenGl));
		    
		    ByteArrayOutputStream bs = new ByteArrayOutputStream();
		    // PNG is lossless, so the quality value 100 has no effect.
		    bmp.compress(Bitmap.CompressFormat.PNG, 100, bs);
		    byte[] byteArray = bs.toByteArray();
		    
            // try-with-resources closes the stream even when write fails.
            try (OutputStream os = new FileOutputStream(file)) {
                os.write(byteArray);
            }
            
			// Add to gallery:
            MediaScannerConnection.scanFile(thisStaticPointer,
                    new String[]{file.toString()}, null	,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        // Runs after the media scanner has indexed the file, which makes it
                        // visible in the gallery; it only logs.
                        public void onScanCompleted(String path, Uri uri) {
                            logInfo("ExternalStorage", "Scanned " + path + ":");
                            logInfo("ExternalStorage", "-> uri=" + uri);
                        }
                    });
        } catch (IOException e) {
            logWarn("ExternalStorage", "Error writing " + file, e);
        }
	}
	
	public static int startGetConnectionStatus() {
		// Returns 1 when an active network is connected or connecting and 0 otherwise. Any
		// exception, including a null myAppContext before onCreate, also gives 0.
		int state = 0;
		
		try{
			ConnectivityManager connMgr = (ConnectivityManager) myAppContext.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo network = connMgr.getActiveNetworkInfo();
			if (network != null && network.isConnectedOrConnecting()) {
	            state = 1;
	        }
		} catch (Exception ex) { 
			ex.printStackTrace();
			state = 0;
		}
		
		logDebug("BRIDGE", "Connection Status: " + state);
		
		return state;
	}
	
	public static String startGetAppVersion() {
		logDebug("BRIDGE", "Arrivato a startGetAppVersion");
		// This value is returned unchanged when the package lookup fails.
		String version = "1.0";
		try {
			PackageInfo pInfo = thisStaticPointer.getPackageManager().getPackageInfo(thisStaticPointer.getPackageName(), 0);
			version = pInfo.versionName;
	
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		logDebug("BRIDGE", "Version: " + version);
		return version;
	}
	
	public static String startGetBundleID() {
		logDebug("BRIDGE", "Arrivato a startGetBundleID");
		// This hard-coded default is returned when the package lookup fails; otherwise the real
		// package name is returned.
		String name = "com.pixelforge";
		try {
			PackageInfo pInfo = thisStaticPointer.getPackageManager().getPackageInfo(thisStaticPointer.getPackageName(), 0);
			name = pInfo.packageName;
	
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		logDebug("BRIDGE", "BundleID: " + name);
		return name;
	}
	
	/**
	 * Track screen by name
	 * @param paramName name of the screen
	 */
	public static void startTrackScreen(String paramName) {
		// Only logs, and logging is off in this build, so the call has no effect; the same holds
		// for startTrackEvent.
		logDebug("BRIDGE", "Arrivato a startTrackScreen: " + paramName);
	}

	/**
	 * Track  event
	 * @param category category of the event
	 * @param action description of the action
	 * @param label label
	 * @param value int value
	 */
	public static void startTrackEvent(String category, String action, String label, int value) {
		logDebug("BRIDGE", "Arrivato a startTrackEvent");
	}
	
	/**
	 * Video trailer player
	 */
	public static void startTrailerFullscreen() {
		logDebug("BRIDGE", "Arrivato a startTrailerFullscreen.");
		// Starts VideoViewActivity on top of this activity, which finishes itself when the trailer
		// ends or fails.
		Intent i = new Intent(thisStaticPointer, VideoViewActivity.class);
		thisStaticPointer.startActivity(i);
	}
	    
	/**
	 * Calculate the screen inches
	 * @return the inches value
	 */
	public static double getScreenInches() {
		DisplayMetrics dm = new DisplayMetrics();
		thisStaticPointer.getWindowManager().getDefaultDisplay().getMetrics(dm);	
		
		// Each side in inches is pixels divided by densityDpi, with the cast avoiding integer
		// division, and the diagonal comes from Pythagoras. For example, 1080x1920 at 480 dpi
		// gives 2.25 and 4, so sqrt(5.0625 + 16) ≈ 4.59. densityDpi is a density bucket, so the
		// result is approximate.
		double x = Math.pow((double) dm.widthPixels/dm.densityDpi, 2);
		double y = Math.pow((double) dm.heightPixels/dm.densityDpi, 2);
		double screenInches = Math.sqrt(x+y);
		logDebug(TAG, "Screen inches display metrics widthPixels "+ dm.widthPixels);
		logDebug(TAG, "Screen inches display metrics heightPixels "+ dm.heightPixels);	
		logDebug(TAG, "Screen inches display metrics xdpi "+ dm.xdpi + ". NB: DO NOT USE THIS. USE densityDpi INSTEAD");
		logDebug(TAG, "Screen inches display metrics ydpi "+ dm.ydpi + ". NB: DO NOT USE THIS. USE densityDpi INSTEAD");
		logDebug(TAG, "Screen inches display metrics densityDPI "+ dm.densityDpi + ". NB: USE THIS.");
		logDebug(TAG, "Screen inches display metrics x "+ x);
		logDebug(TAG, "Screen inches display metrics y "+ y);
		logDebug(TAG, "Screen inches : "+ screenInches);
		return screenInches;
	}
	
	/**
	 * Open the store page of this app
	 */ 
	public static void openGameCenter() {
		logDebug("GAMECENTER", "Arrivato a openGameCenter.");
		
		// Uses the same market and web links as openReviewsPage but has no alternate-store branch.
		final String appPackageName = thisStaticPointer.getPackageName();
		try {
			thisStaticPointer.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
		} catch (ActivityNotFoundException anfe) {
			thisStaticPointer.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
		}
	}
	
	/**
	 * Get player name
	 * @return the player name or null
	 */
	public static String getPlayerName() {
		// Returns null instead of a name when getCurrentPlayer gives no player.
		Player player = Games.Players.getCurrentPlayer(thisStaticPointer.getApiClient());
		if(player != null) return player.getDisplayName();
		else return null;
	}
	
	
	public static String getDebugSound(int id) {
		String debugSound = "";
		// Lists the asset root (empty path) and collects, in listing order, names that contain
		// ".mp3" but not "maintheme", then returns the id-th one. For example, [a.mp3,
		// maintheme.mp3, b.mp3] with id 1 gives "b.mp3". It returns "" when id is negative, id is
		// not below the match count, or listing fails.
		int cont=0;
        AssetManager assetManager = myAppContext.getAssets();
        String[] assets;
		try {
			assets = assetManager.list(debugSound);
	        // The array is sized to the full listing so every match fits, and cont counts the
	        // filled slots.
	        String[] mp3 = new String[assets.length];
	        if (assets != null) {
	            for (int i = 0; i < assets.length; i++) {
	                if (assets[i].contains(".mp3") && !assets[i].contains("maintheme")) {
	                	mp3[cont++] = assets[i];
	                }
	            }
	            
	            // This loop is equivalent to checking 0 <= id < cont.
	            for (int i=0; i< cont;i++) {
	            	if (i==id) {
	            		Log.d("Assets:", id + " - " + debugSound + "/" + mp3[id]);
	            		debugSound = mp3[id];
	            		break;
	            	}
	            } 
	        }
		} catch (IOException e) {
			e.printStackTrace();
		}
        
		return debugSound;
	}

}
