/*
 * Gathers a URL, params, headers and files, and request() turns them into one POST
 * Request.Builder. Params and headers live in insertion-ordered maps created on first use. build()
 * wraps the request in a RequestCall on the same client. The okhttputils builder copies its own
 * values into an instance of this class and calls request() directly.
 */
package com.drarivex.suteng.myapplication.http.builder;

import com.drarivex.suteng.myapplication.http.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST builder: the params go out as a form, or as a multipart body once a file is added.
 */
public class PostFormBuilder extends OkHttpRequestBuilder {
    private final OkHttpClient client;
    /**
     * Once this holds a file, request() sends a multipart body instead of a form.
     */
    private final List<FileInput> files = new ArrayList<>();

    public PostFormBuilder(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    @Override
    public PostFormBuilder addParams(String key, String val) {
        // The LinkedHashMap sends fields in the order they were added; a repeated key replaces the
        // earlier value and keeps its first position.
        if (params == null) {
            params = new LinkedHashMap<>();
        }
        params.put(key, val);
        return this;
    }

    @Override
    public PostFormBuilder addParams(Map<String, String> params) {
        // The map must not be null. Its entries go through addParams one at a time, so they merge
        // with any params already added.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            addParams(entry.getKey(), entry.getValue());
        }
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
    public PostFormBuilder addHeader(Map<String, String> headers) {
        // Same merge rule as addParams: later values replace earlier ones that have the same name.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            addHeader(entry.getKey(), entry.getValue());
        }
        return this;
    }

    /**
     * Adds file as the multipart part name, sent under filename.
     */
    public PostFormBuilder addFile(String name, String filename, File file) {
        // Files are sent in the order added, after all text params.
        files.add(new FileInput(name, filename, file));
        return this;
    }

    @Override
    public RequestCall build() {
        return new RequestCall(client, request().build());
    }

    /**
     * The POST request; okhttputils' builder sends through it too.
     */
    public Request.Builder request() {
        RequestBody body;
        // The same null-value rule applies to both branches; only the presence of files decides
        // between them.
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // A null value is left out: the form has no way to carry it.
                    if (entry.getValue() != null) {
                        form.add(entry.getKey(), entry.getValue());
                    }
                }
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getValue() != null) {
                        multipart.addFormDataPart(entry.getKey(), entry.getValue());
                    }
                }
            }
            for (FileInput input : files) {
                // Every file is sent as application/octet-stream whatever its content. OkHttp
                // reads the file when it writes the body, so the file must still exist when the
                // request runs.
                multipart.addFormDataPart(input.name, input.filename,
                        RequestBody.create(MediaType.parse("application/octet-stream"), input.file));
            }
            body = multipart.build();
        }
        Request.Builder request = new Request.Builder().url(url).post(body);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // header() replaces any earlier value with that name; the map's keys are already
                // unique.
                request.header(entry.getKey(), entry.getValue());
            }
        }
        return request;
    }

    /**
     * Holds the arguments of one addFile call until request() builds the multipart body.
     */
    private static class FileInput {
        final String name;
        final String filename;
        final File file;

        FileInput(String name, String filename, File file) {
            this.name = name;
            this.filename = filename;
            this.file = file;
        }
    }
}
