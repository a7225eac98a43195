/*
 * execute queues the request on the client, so the reply arrives on an OkHttp thread. There the
 * status is checked and the callback parses the body, and the response is closed afterwards. The
 * result or the failure is then posted through a main-looper Handler, so onResponse or onError
 * runs exactly once per call.
 */
package com.drarivex.suteng.myapplication.okhttputils.request;

import android.os.Handler;
import android.os.Looper;

import com.drarivex.suteng.myapplication.okhttputils.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request, run by execute. No connection, a status other than 2xx or a reply that the
 * callback cannot parse go to onError; callbacks run on the main thread.
 */
public class RequestCall {
    /**
     * One Handler on the main looper, shared by every call.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final OkHttpClient client;
    private final Request request;

    public RequestCall(OkHttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    public <T> void execute(final Callback<T> callback) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final T result;
                try {
                    if (!response.isSuccessful()) {
                        // Turning a non-2xx status into an exception sends it down the same
                        // onError path, with the status and URL in the message.
                        throw new IOException("HTTP " + response.code() + " from " + request.url());
                    }
                    // Parsing runs on the OkHttp thread and must read the body here, because the
                    // response is closed right after.
                    result = callback.parseNetworkResponse(response);
                } catch (Exception e) {
                    error(call, e);
                    return;
                } finally {
                    // Runs on success, on a bad status and on a parse failure alike.
                    response.close();
                }
                // Reached only when parsing returned without throwing.
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(result);
                    }
                });
            }

            // Both failure paths post the error through here, so onError also runs on the main
            // thread.
            private void error(final Call call, final Exception e) {
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(call, e);
                    }
                });
            }
        });
    }
}
