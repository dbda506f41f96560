/*
 * Holds the app's named color scheme as hex strings. Every lookup starts from a freshly built
 * default map, and setColors stores the defaults with caller values laid over them. toWebViewTheme
 * exports only the two brand colors, with an "@" prefix on each key.
 */
package com.galvera.Galvera.data;

import java.util.HashMap;

import org.json.JSONObject;

public final class ThemeColors
{
	/**
	 * Stays null until setColors runs. After that it always holds the full default key set with
	 * the caller's values applied.
	 */
	private static HashMap<String, String> overrides = null;

	/**
	 * Rebuilds the defaults on each call and applies any overrides. A key absent from both gives
	 * null.
	 */
	public static String getColor(String key)
	{
		HashMap<String, String> defaults = defaultColors();

		if (overrides != null)
		{
			defaults.putAll(overrides);
		}

		String result = null;

		if (defaults.containsKey(key))
		{
			result = defaults.get(key);
		}

		return result;
	}

	public static HashMap<String, String> getColors()
	{
		// Once colors are set, this returns the stored map itself, so changes the caller makes to
		// it affect later getColor results.
		return overrides != null ? overrides : defaultColors();
	}

	public static void setColors(HashMap<String, String> colors)
	{
		HashMap<String, String> defaults = defaultColors();
		defaults.putAll(colors);
		overrides = defaults;
	}

	private static HashMap<String, String> defaultColors()
	{
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("brand-core", "#283646");
		result.put("brand-primary", "#00cccc");
		result.put("topbar-color", "#ffffff");
		result.put("topbar-button-color", "#ffffff");
		result.put("topbar-button-color-highlighted", "#ffffff");
		result.put("topbar-button-bgcolor", "#00cccc");
		result.put("topbar-button-bgcolor-highlighted", "#11dddd");
		result.put("topbar-icon-tint-color", "#ffffff");
		result.put("topbar-icon-tint-color-highlighted", "#ffffff");
		result.put("sidemenu-bgcolor", "#1f2934");
		result.put("sidemenu-item-color", "#8298b1");
		result.put("sidemenu-item-bgcolor", "#1f2934");
		result.put("sidemenu-item-bgcolor-highlighted", "#000000");
		result.put("sidemenu-item-description-color", "#4a6079");
		result.put("sidemenu-icon-tint-color", "#ffffff");
		result.put("sidemenu-section-color", "#4a6079");
		result.put("sidemenu-section-bgcolor", "#1f2934");
		result.put("sidemenu-primary-badge-color", "#ffffff");
		result.put("sidemenu-primary-badge-bgcolor", "#ff0066");
		result.put("sidemenu-secondary-badge-color", "#ffffff");
		result.put("sidemenu-secondary-badge-bgcolor", "#6c7c8e");
		result.put("splashscreen-bgcolor", "#283646");

		return result;
	}

	public static JSONObject toWebViewTheme(HashMap<String, String> colors)
	{
		JSONObject result = null;

		if (colors != null && colors.containsKey("brand-core"))
		{
			result = new JSONObject();

			try
			{
				result.put("@brand-core", colors.get("brand-core"));
				result.put("@brand-primary", colors.get("brand-primary"));
			}
			catch (Exception e)
			{
				result = null;
			}
		}

		return result;
	}
}
