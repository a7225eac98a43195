package com.drarivex.suteng.myapplication.http.request;

import android.os.Handler;
import android.os.Looper;

import com.drarivex.suteng.myapplication.http.CommonCallback;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request, run by execute: the reply body is parsed with Gson into the given class and
 * handed to the callback on the main thread. No connection, a status other than 2xx or a body
 * that does not parse go to onError.
 */
public class RequestCall {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final OkHttpClient client;
    private final Request request;

    public RequestCall(OkHttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    public <T> void execute(final Class<T> clazz, final CommonCallback<T> callback) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final T result;
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " from " + request.url());
                    }
                    result = new Gson().fromJson(response.body().string(), clazz);
                } catch (Exception e) {
                    error(call, e);
                    return;
                } finally {
                    response.close();
                }
                HANDLER.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            }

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
