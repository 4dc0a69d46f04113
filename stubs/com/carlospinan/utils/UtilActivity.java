/*
 * Stand-in for the utils library's activity (com.carlospinan.utils), which is not part of this
 * project. Answers to the native game code, which is not here either, are written to the log under
 * NATIVE_TAG. In-app billing answers on the main looper after onCreate, as a bound service would:
 * it sets up where the store app is installed and then reads the store's details of the listed
 * products.
 */
package com.carlospinan.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2dx.lib.Cocos2dxActivity;

public abstract class UtilActivity extends Cocos2dxActivity {
	public static final String NATIVE_TAG = "NativeResponse";
	public static final String STORE_PACKAGE = "com.android.vending";

	protected static HashMap<String, String> _inAppItemPrice = new HashMap<String, String>();
	protected static HashMap<String, String> _inAppItemDescription = new HashMap<String, String>();
	protected static HashMap<String, String> _inAppItemTitle = new HashMap<String, String>();
	protected ArrayList<String> _consumableInAppList = new ArrayList<String>();
	protected ArrayList<String> _notConsumableInAppList = new ArrayList<String>();

	private final GoogleApiClient apiClient = new GoogleApiClient();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NativeUtilsSocial.context = getApplicationContext();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				setupBilling();
			}
		});
	}

	private void setupBilling() {
		_inAppItemPrice.clear();
		_inAppItemDescription.clear();
		_inAppItemTitle.clear();
		if (!isInstalled(this, STORE_PACKAGE)) {
			dealWithIabSetupFailure();
			return;
		}
		ArrayList<String> products = new ArrayList<String>(_consumableInAppList);
		products.addAll(_notConsumableInAppList);
		for (String id : products) {
			String[] details = Store.products.get(id);
			if (details != null) {
				_inAppItemPrice.put(id, details[0]);
				_inAppItemTitle.put(id, details[1]);
				_inAppItemDescription.put(id, details[2]);
			}
		}
		dealWithIabSetupSuccess();
	}

	protected abstract void dealWithIabSetupSuccess();

	protected abstract void dealWithIabSetupFailure();

	public void sendNativeResponseOnOpenGLThread(final int type, final int code) {
		runOnGLThread(new Runnable() {
			public void run() {
				Log.i(NATIVE_TAG, type + " " + code);
			}
		});
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
