/*
 * Handler type that receives a 2xx response body read as text.
 */
package com.galvera.Galvera.communication.http;

public interface StringListener extends ResponseHandler<String> {}
