package com.galvera.Galvera.communication.http;

import org.json.JSONArray;

/**
 * Callback interface for a response body parsed as a JSON array.
 */
public interface JsonCallback extends ResponseHandler<JSONArray> {}
