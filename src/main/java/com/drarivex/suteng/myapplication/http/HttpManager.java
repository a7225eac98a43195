package com.drarivex.suteng.myapplication.http;

import com.drarivex.suteng.myapplication.http.builder.PostFormBuilder;
import com.drarivex.suteng.myapplication.http.request.RequestCall;

import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Requests whose reply is parsed with Gson into a given class and delivered to a CommonCallback
 * on the main thread.
 */
public class HttpManager {
    private static HttpManager instance;

    private final OkHttpClient client = new OkHttpClient();

    private HttpManager() {
    }

    public static synchronized HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /**
     * Starts a POST to url; params, headers and files are added on the returned builder.
     */
    public PostFormBuilder post(String url) {
        return new PostFormBuilder(client).url(url);
    }

    /**
     * GETs url with params as its query string.
     */
    public <T> void get(String url, Map<String, String> params, Class<T> clazz, CommonCallback<T> callback) {
        HttpUrl.Builder httpUrl = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                httpUrl.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(httpUrl.build()).get().build();
        new RequestCall(client, request).execute(clazz, callback);
    }
}
