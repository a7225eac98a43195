package com.drarivex.suteng.myapplication.okhttputils.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Reply of a RequestCall: parseNetworkResponse turns the reply into T off the main thread, then
 * onResponse (or onError, on failure) runs on the main thread.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
