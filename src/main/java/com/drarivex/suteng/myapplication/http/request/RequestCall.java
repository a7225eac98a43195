package com.drarivex.suteng.myapplication.http.request;

import com.drarivex.suteng.myapplication.http.CommonCallback;
import com.drarivex.suteng.myapplication.okhttputils.callback.Callback;
import com.google.gson.Gson;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A built request, run by execute: the reply body is parsed with Gson into the given class and
 * handed to the callback on the main thread. No connection, a status other than 2xx or a body
 * that does not parse go to onError. It is sent as okhttputils' RequestCall sends its requests.
 */
public class RequestCall {
    private final OkHttpClient client;
    private final Request request;

    public RequestCall(OkHttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    public <T> void execute(final Class<T> clazz, final CommonCallback<T> callback) {
        new com.drarivex.suteng.myapplication.okhttputils.request.RequestCall(client, request).execute(new Callback<T>() {
            @Override
            public T parseNetworkResponse(Response response) throws Exception {
                return new Gson().fromJson(response.body().string(), clazz);
            }

            @Override
            public void onError(Call call, Exception e) {
                callback.onError(call, e);
            }

            @Override
            public void onResponse(T response) {
                callback.onSuccess(response);
            }
        });
    }
}
