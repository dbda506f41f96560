package com.galvera.Galvera.communication.http;

import java.io.InputStream;

/**
 * Callback interface for a response body delivered as an InputStream.
 */
public interface ResponseCallback extends ResponseHandler<InputStream> {}
