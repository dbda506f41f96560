/*
 * Holds static UI configuration: per-environment tables mapping keys to service addresses, and
 * per-screen-size tables of integer sizes, all filled once in the static initializer. getUrl picks
 * the table for the environment that DeviceInfo reports and looks up a key. getSizeForDevice picks
 * a size table by the screen diagonal from GalveraDevice and falls back to defaultSizes. The
 * pixel converters read display metrics from the activity held by ActivityBridge and return 0 when
 * none is registered.
 */
package com.galvera.Galvera.config;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;

import com.galvera.Galvera.communication.ActivityBridge;
import com.galvera.Galvera.device.GalveraDevice;

import java.util.HashMap;
import java.util.Map;

public final class UiHandler {
	/**
	 * All size tables share the same integer keys; sizesBelow37, sizes50To73 and sizes73AndUp are
	 * copies of defaultSizes, and only sizes37To50 holds its own smaller values.
	 */
	private static SparseArray<Number> sizesBelow37 = null;
	private static SparseArray<Number> sizes37To50 = null;
	private static SparseArray<Number> sizes50To73 = null;
	private static SparseArray<Number> sizes73AndUp = null;
	private static SparseArray<Number> defaultSizes = null;
	private static HashMap<String, String> productionUrls = null;
	private static HashMap<String, String> devUrls = null;
	/**
	 * Maps each environment to its key-to-address table; getUrl returns null for any environment
	 * with no entry here.
	 */
	private static HashMap<DeviceInfo.Environment, HashMap<String, String>> urlsByEnvironment = new HashMap<DeviceInfo.Environment, HashMap<String, String>>();
	
	static {
		if (productionUrls == null) {
			productionUrls = new HashMap<String, String>();
			productionUrls.put("kGalveraBaseWebUrlKey", "https://m.galvera.com");
			productionUrls.put("kGalveraDefaultPathKey", "/feed");
			productionUrls.put("kGalveraFacebookAppId", "YOUR_FACEBOOK_APP_ID");
			productionUrls.put("kGalveraSocnetURLKey", "https://galvera.com/apiv2/auth/connect");
			productionUrls.put("kGalveraAppAPIURLKey", "https://galvera.com/");
			productionUrls.put("kGalveraAPIURLKey", "https://api.galvera.com/");
			productionUrls.put("kGalveraAccessTokenURLKey", "https://galvera.com/apiv2/auth/oauth/access_token");
			productionUrls.put("kGalveraAuthURLKey", "https://m.galvera.com/newconnect");
			productionUrls.put("kGalveraTosURLKey", "https://galvera.com/terms-of-service");
			productionUrls.put("kGalveraPrivacyPolicyURLKey", "https://galvera.com/privacy-policy");
			productionUrls.put("kGalveraAnalyticsBaseWebUrlKey", "https://galvera.com");
			productionUrls.put("kGalveraLoginDomainKey", "galvera.com");
			urlsByEnvironment.put(DeviceInfo.Environment.PRODUCTION, productionUrls);
		}
		if (devUrls == null) {
			devUrls = new HashMap<String, String>();
			devUrls.put("kGalveraBaseWebUrlKey", "https://m.galvera.com");
			devUrls.put("kGalveraDefaultPathKey", "/feed");
			devUrls.put("kGalveraFacebookAppId", "YOUR_FACEBOOK_APP_ID");
			devUrls.put("kGalveraSocnetURLKey", "https://galvera.com/apiv2/auth/connect");
			devUrls.put("kGalveraAppAPIURLKey", "https://galvera.com/");
			devUrls.put("kGalveraAPIURLKey", "https://api.galvera.com/");
			devUrls.put("kGalveraAccessTokenURLKey", "https://galvera.com/apiv2/auth/oauth/access_token");
			devUrls.put("kGalveraAuthURLKey", "https://m.galvera.com/newconnect");
			devUrls.put("kGalveraTosURLKey", "https://galvera.com/terms-of-service");
			devUrls.put("kGalveraPrivacyPolicyURLKey", "https://galvera.com/privacy-policy");
			devUrls.put("kGalveraAnalyticsBaseWebUrlKey", "https://galvera.com");
			devUrls.put("kGalveraLoginDomainKey", "galvera.com");
			// The setting galvera.devServer, such as http://127.0.0.1:8080, points the DEV table at that server
			String devServer = System.getProperty("galvera.devServer");
			if (devServer != null) {
				for (Map.Entry<String, String> entry : devUrls.entrySet()) {
					entry.setValue(entry.getValue().replaceFirst("^https://[^/]+", devServer));
				}
			}
			urlsByEnvironment.put(DeviceInfo.Environment.DEV, devUrls);
		}
		// defaultSizes must be built before the tables below, because they are cloned from it.
		if (defaultSizes == null) {
			defaultSizes = new SparseArray<Number>();
			defaultSizes.put(1, 50);
			defaultSizes.put(2001, 38);
			defaultSizes.put(2002, 58);
			defaultSizes.put(4003, 50);
			defaultSizes.put(7001, 365);
		}
		if (sizesBelow37 == null) {
			// The clone is a separate table, so a later put into one range table leaves
			// defaultSizes and the others unchanged.
			sizesBelow37 = defaultSizes.clone();
		}
		if (sizes37To50 == null) {
			sizes37To50 = new SparseArray<Number>();
			sizes37To50.put(1, 50);
			sizes37To50.put(2001, 28);
			sizes37To50.put(2002, 44);
			sizes37To50.put(4003, 40);
			sizes37To50.put(7001, 296);
		}
		if (sizes50To73 == null) {
			sizes50To73 = defaultSizes.clone();
		}
		if (sizes73AndUp == null) {
			sizes73AndUp = defaultSizes.clone();
		}
	}

	/**
	 * Converts density-independent units to pixels using the current activity's display density
	 * and truncates the result; for example, 45 at density 1.5 gives 67.5, cast to 67. With no
	 * registered activity it returns 0 instead of throwing.
	 */
	public static int dipToPixels(int dip) {
		DisplayMetrics metrics = new DisplayMetrics();
		Activity activity = ActivityBridge.getActivity();
		int pixels = 0;
		if (activity != null) {
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			pixels = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                                    (int) dip,
                                                    metrics);
		}
		return pixels;
	}

	public static Handler createMainHandler() {
		return new Handler(Looper.getMainLooper());
	}

	/**
	 * Uses DEV when DeviceInfo reports it and PRODUCTION otherwise, then returns the key's value
	 * from that table; returns null when either the environment table or the key is absent.
	 */
	public static String getUrl(String key) {
		String retValue = null;

		DeviceInfo.Environment env = DeviceInfo.Environment.PRODUCTION;
		if (DeviceInfo.isDevEnvironment()) {
			env = DeviceInfo.Environment.DEV;
		}

		HashMap<String, String> urls = null;
		if (urlsByEnvironment != null && urlsByEnvironment.containsKey(env)) {
			urls = urlsByEnvironment.get(env);
		}

		if (urls != null && urls.containsKey(key)) {
			retValue = urls.get(key);
		}
		return retValue;
	}

	/**
	 * Unlike dipToPixels, the argument is a size-table key, not a dip value, and it is first
	 * mapped through getSizeForDevice. For example, key 2001 on a 4.5-inch screen yields 28 from
	 * sizes37To50, which becomes 56 pixels at density 2.0.
	 */
	public static int scaledDipToPixels(int dip) {
		DisplayMetrics metrics = new DisplayMetrics();
		Activity activity = ActivityBridge.getActivity();
		int pixels = 0;
		if (activity != null) {
			activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
			pixels = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                                                    (int) getSizeForDevice(dip),
                                                    metrics);
		}
		return pixels;

	}

	// Picks the size table by screen size, falling back to the default table for missing entries
	public static int getSizeForDevice(int type) {
		double screenSize = GalveraDevice.getScreenSizeInches();
		SparseArray<Number> defaults = null;
		// At the boundaries, exactly 3.7 falls in the lowest range, while exactly 5.0 and exactly
		// 7.3 start the next range up.
		if (screenSize <= 3.7) {
			defaults = sizesBelow37;
		} else if (screenSize > 3.7 && screenSize < 5.0) {
			defaults = sizes37To50;
		} else if (screenSize >= 5.0 && screenSize < 7.3) {
			defaults = sizes50To73;
		} else if (screenSize >= 7.3) {
			defaults = sizes73AndUp;
		}
		// The fallback reads defaultSizes with the same key, so type must be one of the keys 1,
		// 2001, 2002, 4003 or 7001, or intValue is called on null.
		if (defaults.get(type) == null) {
			return defaultSizes.get(type).intValue();
		} else {
			return defaults.get(type).intValue();
		}
	}
	
}
