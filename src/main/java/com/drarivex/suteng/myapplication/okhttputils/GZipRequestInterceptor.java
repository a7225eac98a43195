/*
 * Passes each request on down the OkHttp chain. A request with no body, or one that already
 * carries a content-Encoding header, goes on as it is; any other request goes on as a copy rebuilt
 * from its own builder, with nothing changed.
 */
package com.drarivex.suteng.myapplication.okhttputils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class GZipRequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // OkHttp matches header names without regard to case, so a "Content-Encoding" header also
        // takes this branch.
        if (originalRequest.body() == null || originalRequest.header("content-Encoding") != null) {
            return chain.proceed(originalRequest);
        }

        return chain.proceed(originalRequest.newBuilder().build());
    }

}
