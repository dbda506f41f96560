/*
 * Answers runtime questions about the host app and builds the settings object handed to the web
 * app. The environment choice lives in currentEnvironment and is read through isDevEnvironment,
 * which UiHandler uses to choose its address table. The readiness and view checks go through the
 * activity and listener registered with ActivityBridge. buildWebAppSettings gathers build, device,
 * identifier, credential and theme values from the other config and device helpers into one
 * JSONObject.
 */
package com.galvera.Galvera.config;

import android.app.Activity;
import android.os.Build;

import com.galvera.Galvera.communication.ActivityBridge;
import com.galvera.Galvera.communication.socialnetworks.GalveraFacebook;
import com.galvera.Galvera.data.BuildValidator;
import com.galvera.Galvera.data.ThemeColors;
import com.galvera.Galvera.device.DeviceIds;
import com.galvera.Galvera.device.GalveraDevice;
import com.galvera.Galvera.device.Logger;
import com.galvera.Galvera.view.GalveraWebView;

import org.json.JSONObject;

public final class DeviceInfo {
    public static int defaultDisplayMode = FeatureType.TYPE_ONE;
    public static int defaultOrientation = DisplayMode.MODE_SINGLE;
    public static boolean webViewEnabled = true;
    /**
     * Defaults to PRODUCTION; setting it to DEV switches the table UiHandler.getUrl reads, and a
     * null value is treated as production.
     */
    public static Environment currentEnvironment = Environment.PRODUCTION;

    /**
     * READY once the SDK's start has made its checks.
     */
    public static volatile State state = State.STARTING;

    public enum State {
        STARTING,
        READY
    }

    /**
     * True only when an activity is registered and its package name contains the standalone app's
     * package string; any other package, or no activity, gives false.
     */
    public static boolean isStandaloneApp() {
        boolean retValue = false;
        Activity activity = ActivityBridge.getActivity();
        if (activity != null) {
            if (activity.getComponentName().getPackageName() != null) {
                if (activity.getComponentName().getPackageName().contains("com.galvera.everyplayapp")) {
                    retValue = true;
                }
            }
        }
        return retValue;
    }

	public static boolean isDevEnvironment() {
		boolean retValue = false;
		if (DeviceInfo.currentEnvironment != null && DeviceInfo.currentEnvironment == Environment.DEV) {
			retValue = true;
		}
		return retValue;
	}

    /**
     * Both conditions are checked and logged separately before they are combined, so the log shows
     * every missing piece, not just the first.
     */
    public static boolean isReadyToOpen() {
    	boolean retValue = true;

        boolean hasGalveraListener = ActivityBridge.hasListener();
        boolean hasActivity = (ActivityBridge.getActivity() != null);

        if (!hasGalveraListener) {
            Logger.log("Galvera listener not set");
        }
        if (!hasActivity) {
            Logger.log("Activity not set");
        }
        
        if (!hasGalveraListener || !hasActivity) {
        	retValue = false;
        }

        return retValue;
    }

    /**
     * A null activity gives false, because instanceof is false for null.
     */
    public static boolean isPlayerViewShowing() {
        return ActivityBridge.getActivity() instanceof GalveraWebView;
    }

    public static JSONObject buildWebAppSettings() {
		JSONObject json = new JSONObject();
		
        Activity activity = ActivityBridge.getActivity();

        // Starts as true, so a throwing debug-signature check still reports sandbox; otherwise
        // sandbox is the inverse of being debug-signed.
        boolean isSandbox = true;
		try {
			isSandbox = BuildValidator.isReleaseSigned(activity);
		} catch(Exception e) {
			// Ignore
		}

		// Each lookup has its own try, so one failure leaves only that value null instead of
		// losing the rest; null values are left out of the JSON at the end.
		String keyHash = null;
		try {
			keyHash = BuildValidator.getSignatureHash(activity);
		} catch(Exception e) {}

		String packageName = null;
		try {
			packageName = BuildValidator.getPackageName2(activity);
		} catch(Exception e) {}

		String installerPackageName = null;
		try {
			installerPackageName = BuildValidator.getInstallerPackage(activity);
		} catch(Exception e) {}

		try {
			String version = "1";
			String build = "1561";
			String platform = "android";
			int platformVersion = Build.VERSION.SDK_INT;
			String deviceType = GalveraDevice.getManufacturer() + ";" + GalveraDevice.getModel();
			boolean tablet = GalveraDevice.isTablet();
			boolean webView = true;
			boolean standaloneApp = DeviceInfo.isStandaloneApp();
			boolean sandbox = isSandbox;
			boolean jailbroken = GalveraDevice.isJailbroken();
			boolean hasRespondsTo = true;
			boolean hasNativeAuth = true;
			boolean hasNativePlayer = true;
			boolean hasNativeTopBar = true;
			boolean hasNativeTopBarActionButton = true;

			boolean hasNativeTopBarOverlay = true;
			boolean hasOAuth2 = false;
			boolean hasSessionSupport = true;
			boolean canUseAdvertisingTracking = true;
			// Both heights are 45 dip converted for the current display, or 0 when no activity is
			// registered.
			int nativeTopBarHeightLandscape = UiHandler.dipToPixels(45);
			int nativeTopBarHeightPortrait = UiHandler.dipToPixels(45);

			String deviceId = DeviceIds.getDeviceId();
			String openUDID = DeviceIds.getOpenUdid();

			// The older identifier keys all carry the OpenUDID value
			String odin1 = DeviceIds.getOpenUdid();
			String unhashedAdvertisingIndentifier = DeviceIds.getOpenUdid();
			String advertisingIdentifier = DeviceIds.getOpenUdid();
			String macAddress = DeviceIds.getOpenUdid();

			// If credentials were never set this is null, and JSONObject.put with a null value
			// removes the key, so clientId is then absent from the settings.
			String clientId = ClientCredentials.clientId;
			boolean hasFacebookSDK = GalveraFacebook.hasFacebookSdk();

			json.put("version", version);
			json.put("build", build);
			json.put("platform", platform);
			json.put("platformVersion", platformVersion);
			json.put("deviceType", deviceType);
			json.put("tablet", tablet);
			json.put("webview", webView);
			json.put("standaloneApp", standaloneApp);
			json.put("sandbox", sandbox);
			json.put("jailbroken", jailbroken);
			json.put("hasRespondsTo", hasRespondsTo);
			json.put("hasNativeAuth", hasNativeAuth);
			json.put("hasNativePlayer", hasNativePlayer);
			json.put("hasNativeTopBar", hasNativeTopBar);
			json.put("hasNativeTopBarActionButton", hasNativeTopBarActionButton);
			json.put("nativeTopBarHeightLandscape", nativeTopBarHeightLandscape);
			json.put("nativeTopBarHeightPortrait", nativeTopBarHeightPortrait);
			json.put("hasNativeTopBarOverlay", hasNativeTopBarOverlay);
			json.put("hasOAuth2", hasOAuth2);
			json.put("hasSessionSupport", hasSessionSupport);
			json.put("canUseAdvertisingTracking", canUseAdvertisingTracking);

			json.put("deviceId", deviceId);
			json.put("openUDID", openUDID);
			json.put("odin1", odin1);
			json.put("unhashedAdvertisingIndentifier", unhashedAdvertisingIndentifier);
			json.put("advertisingIdentifier", advertisingIdentifier);
			json.put("macAddress", macAddress);

			json.put("clientId", clientId);
			json.put("hasFacebookSDK", hasFacebookSDK);

			// The theme is stored as its JSON text rather than as a nested object, and only when
			// one is available.
			JSONObject colors = ThemeColors.toWebViewTheme(ThemeColors.getColors());
			if (colors != null) {
				json.put("theme", colors.toString());
			}

			if (keyHash != null)
				json.put("keyHash", keyHash);

			if (packageName != null)
				json.put("packageName", packageName);

			if (installerPackageName != null)
				json.put("installerPackageName", installerPackageName);

		} catch(Exception e) {
			// Reached if any helper call or put above throws; the partly filled object is still
			// returned, holding only the keys added before the failure.
			Logger.error("Error while creating webapp settings: ");
			e.printStackTrace();
		}
        return json;
    }
    /**
     * Selects which UiHandler address table getUrl reads.
     */
    public enum Environment {
		PRODUCTION,
		DEV
	}
    public final static class DisplayMode {
        public static final int MODE_SINGLE = 1;
        public static final int MODE_DUAL = 2;
        private static final int[] modes = {
        	MODE_SINGLE,
        	MODE_DUAL
        };
       
        protected DisplayMode() {
        }
    }
    public final static class FeatureType {
        public static final int TYPE_ONE = 1;
        public static final int TYPE_TWO = 2;
        public static final int TYPE_THREE = 3;
        public static final int TYPE_FOUR = 4;
        private static final int[] types = {
        	TYPE_ONE,
        	TYPE_TWO,
        	TYPE_THREE,
        	TYPE_FOUR
        };
       
        protected FeatureType() {
        }
    }
}
