package com.galvera.Galvera.communication.http;

import org.json.JSONObject;

/**
 * Callback interface for a response body parsed as a JSON object.
 */
public interface JsonObjectListener extends ResponseHandler<JSONObject> {
}
