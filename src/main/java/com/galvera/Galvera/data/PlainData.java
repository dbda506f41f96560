/*
 * JSON model with no fields of its own beyond its base.
 */
package com.galvera.Galvera.data;

import org.json.JSONObject;

public final class PlainData extends JsonModel
{
	public PlainData(JSONObject json)
	{
		super(json);
	}
}
