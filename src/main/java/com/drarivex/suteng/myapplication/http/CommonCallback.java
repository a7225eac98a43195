package com.drarivex.suteng.myapplication.http;

import okhttp3.Call;

/**
 * Typed reply of a request: onSuccess gets the body parsed into T (null for an empty body),
 * onError gets the call and the failure. Both run on the main thread.
 */
public abstract class CommonCallback<T> {

    public abstract void onSuccess(T response, Object... obj);

    public abstract void onError(Call call, Exception e);
}
