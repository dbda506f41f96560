/*
 * User profile parsed from JSON: an id, several counters, names, image URLs, a description and a
 * creation timestamp turned into a Date. Integer fields default to -1, meaning missing, and
 * isValid treats any -1 counter, missing name or timestamp, or unparsable date as invalid.
 */
package com.galvera.Galvera.data;

import android.annotation.SuppressLint;

import com.galvera.Galvera.DateUtils;
import com.galvera.Galvera.device.Logger;

import java.util.Date;

import org.json.JSONObject;

public final class UserData extends JsonModel
{
	// int members
	private int id;
	private int followingsCount;
	private int followersCount;
	private int gamesCount;
	private int videoCount;
	private int videoLikesCount;

	// String members
	public String username;
	private String permalink;
	private String reserved;
	private String coverUrl;
	private String coverUrlSmall;
	public String avatarUrl;
	private String avatarUrlSmall;
	private String createdAt;
	private String description;
	private String uri;

	// boolean members
	private boolean verified;

	// Date object
	private Date createdDate;

	public UserData(JSONObject json)
	{
		super(json);

		// Defaults
		verified = false;
		// -1 marks a number absent from the JSON. isValid relies on it, so a real count of 0 still
		// passes.
		id = videoLikesCount = videoCount = gamesCount = followersCount = followingsCount = -1;
		username = permalink = reserved = coverUrl = coverUrlSmall = avatarUrl = avatarUrlSmall = createdAt = description = uri = null;
		createdDate = null;

		readKind(json);
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void readKind(JSONObject json)
	{
		super.readKind(json);

		if (json != null)
		{
			id = getInt("id", -1);
			followingsCount = getInt("followings_count", -1);
			followersCount = getInt("followers_count", -1);
			gamesCount = getInt("games_count", -1);
			videoCount = getInt("video_count", -1);
			videoLikesCount = getInt("video_likes_count", -1);
			username = getString("username");
			permalink = getString("permalink");
			coverUrl = getString("cover_url");
			coverUrlSmall = getString("cover_url_small");
			avatarUrl = getString("avatar_url");
			avatarUrlSmall = getString("avatar_url_small");
			createdAt = getString("created_at");
			description = getString("description");
			permalink = getString("permalink_url");
			uri = getString("uri");
			verified = getBoolean("verified");

			// createdDate stays null when createdAt is missing or DateUtils cannot parse it, and
			// isValid then reports the data as invalid.
			createdDate = DateUtils.parseDate(createdAt);
		}
	}

	/**
	 * Checks every field rather than stopping at the first failure, so one call logs all problems.
	 * It also requires id above 1: id 1 with every other field present returns false, while id 2
	 * returns true.
	 */
	public boolean isValid()
	{
		boolean invalid = false;

		if (id < 0) { Logger.warn("id IS MISSING FROM USERDATA, data won't evaluate as valid UserData!"); invalid = true; }
		if (followingsCount < 0) { Logger.warn("followings_count IS MISSING FROM USERDATA, data won't evaluate as valid UserData!"); invalid = true; }
		if (followersCount < 0) { Logger.warn("followers_count IS MISSING FROM USERDATA, data won't evaluate as valid UserData!"); invalid = true; }
		if (gamesCount < 0) { Logger.warn("games_count IS MISSING FROM USERDATA, data won't evaluate as valid UserData!"); invalid = true; }
		if (videoCount < 0) { Logger.warn("video_count IS MISSING FROM USERDATA, data won't evaluate as valid UserData!"); invalid = true; }
		if (videoLikesCount < 0) { Logger.warn("video_likes_count IS MISSING FROM USERDATA, data won't evaluate as valid UserData!"); invalid = true; }
		if (username == null) { Logger.warn("username IS MISSING FROM USERDATA, data won't evaluate as valid UserData!"); invalid = true; }
		if (createdAt == null) { Logger.warn("created_at IS MISSING FROM USERDATA, data won't evaluate as valid UserData!"); invalid = true; }
		if (createdDate == null) { Logger.warn("Couldn't create Date() object from created_at, data won't evaluate as valid UserData!"); invalid = true; }

		return !invalid && id > 1;
	}
}
