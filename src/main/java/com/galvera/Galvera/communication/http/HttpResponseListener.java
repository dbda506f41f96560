/*
 * Handler type that receives the raw HttpResponse, whatever its status code.
 */
package com.galvera.Galvera.communication.http;

import org.apache.http.HttpResponse;

public interface HttpResponseListener extends ResponseHandler<HttpResponse> {}
