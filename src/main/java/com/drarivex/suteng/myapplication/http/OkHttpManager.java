package com.drarivex.suteng.myapplication.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asynchronous requests whose reply body is handed over as text. The reply reaches
 * Func1.onRespense on the main thread, because the callers update views there. A failed request
 * (no connection, or a status other than 2xx) is only logged: Func1 has no error path, and the
 * callers parse whatever text they are given.
 */
public class OkHttpManager {
    private static final String TAG = "OkHttpManager";
    private static OkHttpManager instance;

    private final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OkHttpManager() {
    }

    public static synchronized OkHttpManager getinstance() {
        if (instance == null) {
            instance = new OkHttpManager();
        }
        return instance;
    }

    /**
     * Posts params as a form to url.
     */
    public void sendComplexFrom(String url, Map<String, String> params, Func1 callBack) {
        enqueue(new Request.Builder().url(url).post(formBody(params)).build(), callBack);
    }

    /**
     * Same request as sendComplexFrom: params posted as a form to url.
     */
    public void sendComplexFromcode(String url, Map<String, String> params, Func1 callBack) {
        sendComplexFrom(url, params, callBack);
    }

    /**
     * Gets url.
     */
    public void asyncjsonstringByurl(String url, Func1 callBack) {
        enqueue(new Request.Builder().url(url).get().build(), callBack);
    }

    private static FormBody formBody(Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is left out: the form has no way to carry it.
                if (entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        return builder.build();
    }

    private void enqueue(final Request request, final Func1 callBack) {
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, request.url() + " failed", e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body;
                try {
                    if (!response.isSuccessful()) {
                        Log.w(TAG, request.url() + " answered " + response.code());
                        return;
                    }
                    body = response.body().string();
                } finally {
                    response.close();
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onRespense(body);
                    }
                });
            }
        });
    }

    public interface Func1 {
        void onRespense(String result);
    }
}
