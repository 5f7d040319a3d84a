/*
 * Contract for running one OkHttp Request to a Response, letting IOException propagate.
 */
package com.calvalio.progurad;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

public interface RequestExecutor {

	public Response execute(Request request) throws IOException;
}
