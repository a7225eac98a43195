package com.drarivex.suteng.myapplication.okhttputils.builder;

import com.drarivex.suteng.myapplication.okhttputils.request.RequestCall;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * POST builder: the params go out as a form, or as a multipart body once a file is added.
 */
public class PostFormBuilder extends OkHttpRequestBuilder {
    private final OkHttpClient client;
    // Builds the request: the same form or multipart POST as the http package's builder.
    private final com.drarivex.suteng.myapplication.http.builder.PostFormBuilder form;

    public PostFormBuilder(OkHttpClient client) {
        this.client = client;
        form = new com.drarivex.suteng.myapplication.http.builder.PostFormBuilder(client);
    }

    /**
     * Adds file as the multipart part name, sent under filename.
     */
    public PostFormBuilder addFile(String name, String filename, File file) {
        form.addFile(name, filename, file);
        return this;
    }

    @Override
    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    @Override
    public PostFormBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public PostFormBuilder params(Map<String, String> params) {
        this.params = params;
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val) {
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    @Override
    public PostFormBuilder headers(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    @Override
    public PostFormBuilder addHeader(String key, String val) {
        if (headers == null) {
            headers = new LinkedHashMap<>();
        }
        headers.put(key, val);
        return this;
    }

    @Override
    public RequestCall build() {
        form.url(url);
        if (params != null) {
            form.addParams(params);
        }
        if (headers != null) {
            form.addHeader(headers);
        }
        return new RequestCall(client, form.request().tag(tag).build());
    }
}
