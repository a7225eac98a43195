package com.drarivex.suteng.myapplication.okhttputils.callback;

import okhttp3.Response;

/**
 * Hands the reply body over as text.
 */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response) throws Exception {
        return response.body().string();
    }
}
