package com.drarivex.suteng.myapplication.okhttputils;

import com.drarivex.suteng.myapplication.okhttputils.builder.PostFormBuilder;

import okhttp3.OkHttpClient;

/**
 * Entry point of the fluent client: one OkHttpClient serves every request it builds.
 */
public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static PostFormBuilder post() {
        return new PostFormBuilder(CLIENT);
    }
}
