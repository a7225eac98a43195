/*
 * Declares the builder contract of the okhttputils request layer. Subclasses fill the URL, tag,
 * parameter and header fields through chainable setters, and build() then wraps them in a
 * RequestCall. Parameters and headers can be handed over as a whole map or added one entry at a
 * time.
 */
package com.drarivex.suteng.myapplication.okhttputils.builder;

import com.drarivex.suteng.myapplication.okhttputils.request.RequestCall;

import java.util.Map;

public abstract class OkHttpRequestBuilder {
    protected String url;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;

    public abstract OkHttpRequestBuilder url(String url);

    public abstract OkHttpRequestBuilder tag(Object tag);

    public abstract OkHttpRequestBuilder params(Map<String, String> params);

    public abstract OkHttpRequestBuilder addParams(String key, String val);

    public abstract OkHttpRequestBuilder headers(Map<String, String> headers);

    public abstract OkHttpRequestBuilder addHeader(String key, String val);

    public abstract RequestCall build();
}
