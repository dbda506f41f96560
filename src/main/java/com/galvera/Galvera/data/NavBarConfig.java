/*
 * Navigation-bar settings parsed from JSON: visibility flags, action-button text and id, a modal
 * icon, and what to show in the center. The constructor sets defaults, then readKind fills each
 * field from its JSON key.
 */
package com.galvera.Galvera.data;

import android.annotation.SuppressLint;

import org.json.JSONObject;

public final class NavBarConfig extends JsonModel
{
	public CenterType centerType;
	public String centerText;
	public String actionButtonText;
	public String actionButtonId;
	public String modalIcon;
	public boolean actionButtonEnabled;
	public boolean showActionButton;
	public boolean showBackButton;
	public boolean showNotificationIcon;
	public boolean customBackButtonBehaviour;

	public enum CenterType
	{
		LABEL, LOGO;

		@SuppressLint("DefaultLocale")
		public static CenterType fromString(String string)
		{
			return CenterType.valueOf(string.toUpperCase());
		}

		@SuppressLint("DefaultLocale")
		@Override
		public String toString()
		{
			return this.name().toString().toLowerCase();
		}
	}

	public NavBarConfig(JSONObject json)
	{
		super(json);

		// Defaults
		centerType = null;
		centerText = null;
		actionButtonText = null;
		actionButtonId = null;
		modalIcon = null;
		actionButtonEnabled = false;
		showActionButton = false;
		showBackButton = false;
		showNotificationIcon = false;
		customBackButtonBehaviour = false;

		readKind(json);
	}

	@Override
	protected void readKind(JSONObject json)
	{
		super.readKind(json);

		if (json != null)
		{
			showActionButton = getBoolean("show_action_button");
			actionButtonEnabled = getBoolean("action_button_enabled");
			actionButtonText = getString("action_button_text");
			actionButtonId = getString("action_button_id");
			showBackButton = getBoolean("show_back_button");
			showNotificationIcon = getBoolean("show_notification_icon");
			customBackButtonBehaviour = getBoolean("custom_back_button_behaviour");
			modalIcon = getString("modal_icon");

			// center_type is optional. When it is absent, centerType stays null and
			// hasCenterContent returns false.
			if (getString("center_type") != null)
			{
				centerType = CenterType.fromString(getString("center_type"));
			}

			centerText = getString("center_text");
		}
	}

	/**
	 * LOGO always counts as content. LABEL counts only when centerText is set: LABEL with null
	 * text gives false, and LOGO with null text gives true.
	 */
	public boolean hasCenterContent()
	{
		return centerType != null && (!CenterType.LABEL.equals(centerType) || centerText != null);
	}
}
