/*
 * Declares a chainable request builder. Subclasses keep the URL, headers and parameters in the
 * protected fields below, and each setter returns the builder so calls can be chained. build()
 * then turns the collected values into a RequestCall.
 */
package com.drarivex.suteng.myapplication.http.builder;

import com.drarivex.suteng.myapplication.http.request.RequestCall;

import java.util.Map;

public abstract class OkHttpRequestBuilder
{
    protected String url;
    protected Map<String, String> headers;
    protected Map<String,String> params;

    public abstract OkHttpRequestBuilder url(String url);
    public abstract OkHttpRequestBuilder addParams(String key, String val);
    /**
     * The map forms add several parameters or headers in one call, beside the single key/value
     * forms.
     */
    public abstract OkHttpRequestBuilder addParams(Map<String,String> params);
    public abstract OkHttpRequestBuilder addHeader(String key, String val);
    public abstract OkHttpRequestBuilder addHeader(Map<String, String> headers);

    public abstract RequestCall build();
}
