/*
 * Side-menu entry built from one JSON item, holding its id, image, text, badges, description,
 * group label and two image-shape flags.
 */
package com.galvera.Galvera.data;

import org.json.JSONObject;

public final class SideMenuItem extends JsonModel
{
	public String id;
	public String image;
	public String text;
	public String badge;
	public String description;
	public String secondaryBadge;
	public String groupLabel;
	public boolean roundCorners;
	public boolean circleClipping;

	public SideMenuItem(JSONObject jsonItem)
	{
		super(jsonItem);

		// Defaults
		id = null;
		image = null;
		text = null;
		badge = null;
		secondaryBadge = null;
		description = null;
		groupLabel = null;
		roundCorners = false;
		circleClipping = false;

		readKind(json);
	}

	@Override
	protected void readKind(JSONObject jsonItem)
	{
		super.readKind(jsonItem);

		if (jsonItem != null)
		{
			// The id, image, text and badge keys are read with getString, which throws when a key
			// is absent. Values go into locals first and are assigned only after every read
			// succeeds, so one missing required key leaves all fields at their defaults.
			try
			{
				String respId = jsonItem.getString("id");
				String respImage = jsonItem.getString("image");
				String respText = jsonItem.getString("text");
				String respBadge = jsonItem.getString("badge");
				// Optional keys are checked with has, so their absence gives null or false instead
				// of aborting the whole item.
				String respGroupLabel = jsonItem.has("group_label") ? jsonItem.getString("group_label") : null;
				String respSecondaryBadgeText = jsonItem.has("secondary_badge") ? jsonItem.getString("secondary_badge") : null;
				boolean isRoundCorners = jsonItem.has("round_corners") ? jsonItem.getBoolean("round_corners") : false;

				String respDescription = null;
				if (jsonItem.has("description"))
				{
					respDescription = jsonItem.getString("description");
				}

				boolean respCircleClipping = jsonItem.has("circle_clipping") ? jsonItem.getBoolean("circle_clipping") : false;

				this.id = respId;
				this.image = respImage;
				this.text = respText;
				this.badge = respBadge;
				this.description = respDescription;
				this.roundCorners = isRoundCorners;
				this.groupLabel = respGroupLabel;
				this.secondaryBadge = respSecondaryBadgeText;
				this.circleClipping = respCircleClipping;
			}
			catch (Exception e)
			{
			}
		}
	}
}
