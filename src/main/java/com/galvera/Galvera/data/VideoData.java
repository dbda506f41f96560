/*
 * Video metadata parsed from JSON, including moderation and privacy flags, ids, rating, external
 * link fields and nested profile and owner user records. Integers default to -1 and strings to
 * null until readKind fills them.
 */
package com.galvera.Galvera.data;

import org.json.JSONObject;

public final class VideoData extends JsonModel
{
	// boolean members
	private boolean hasExternalUrl;
	private boolean showAppStoreButton;
	private boolean requiresModeration;
	private boolean forcePrivate;

	// int members
	public int id;
	public int profileId;
	public int userId;
	public int contentRating;
	public int videoCount;

	// String members
	private String name;
	public String externalId;
	public String externalUrl;
	public String playId;

	// JsonObject members
	public UserData profile;
	public UserData owner;

	public VideoData(JSONObject json)
	{
		super(json);

		// Defaults
		hasExternalUrl = false;
		showAppStoreButton = false;
		requiresModeration = false;
		forcePrivate = false;

		id = -1;
		profileId = -1;
		userId = -1;
		contentRating = -1;
		videoCount = -1;

		name = null;
		externalId = null;
		externalUrl = null;
		playId = null;

		profile = null;
		owner = null;

		readKind(json);
	}

	@Override
	protected void readKind(JSONObject json)
	{
		super.readKind(json);

		if (json != null)
		{
			hasExternalUrl = getBoolean("has_external_url");
			showAppStoreButton = getBoolean("show_appstore_button");
			requiresModeration = getBoolean("requires_moderation");
			forcePrivate = getBoolean("force_private");

			id = getInt("id", -1);
			profileId = getInt("profile_id", -1);
			userId = getInt("user_id", -1);
			contentRating = getInt("content_rating", -1);
			videoCount = getInt("video_count", -1);

			name = getString("name");
			externalId = getString("external_id");
			externalUrl = getString("external_url");
			playId = getString("play_id");

			// profile and owner are built whenever json is non-null. If getJsonObject yields null,
			// UserData's readKind skips its own keys, so that record keeps its -1 and null
			// defaults and fails isValid.
			profile = new UserData(getJsonObject("profile"));
			owner = new UserData(getJsonObject("owner"));
		}
	}
}
