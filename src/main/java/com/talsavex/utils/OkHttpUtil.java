/*
 * Runs GET requests asynchronously on one shared OkHttp client and reports each outcome to a
 * ResultCallback on the main thread. Every request carries the shared TAG so that cancelAll can
 * cancel them together. The body text, or an IOException for a failure or a non-2xx status, is
 * posted through a Handler on the main looper.
 */
package com.talsavex.utils;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class OkHttpUtil {

    private static final OkHttpClient client = new OkHttpClient();
    private static final Object TAG = new Object();//所有请求共用的tag，用于cancelAll
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void get(String url, final ResultCallback callback) {
        final Request request = new Request.Builder().url(url).tag(TAG).build();
        final Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request req, final IOException e) {
                // Cancelled calls also end here, and skipping them keeps cancelAll's promise of no
                // callback.
                if (!call.isCanceled()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(request, e);
                        }
                    });
                }
            }

            @Override
            public void onResponse(Response response) {
                try {
                    // A non-2xx status becomes an error, so a 404 reaches onError as IOException
                    // "HTTP 404"; the body is closed first.
                    if (!response.isSuccessful()) {
                        response.body().close();
                        throw new IOException("HTTP " + response.code());
                    }
                    // string() reads the whole body, so this happens on the worker thread before
                    // posting.
                    final String body = response.body().string();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(body);
                        }
                    });
                } catch (IOException e) {
                    onFailure(request, e);
                }
            }
        });
    }

    //取消所有未完成的请求，被取消的请求不再回调
    public static void cancelAll() {
        client.cancel(TAG);
    }

    /**
     * onResponse receives the body String, typed as Object.
     */
    public static abstract class ResultCallback {
        public abstract void onError(Request request, Exception e);

        public abstract void onResponse(Object response);
    }
}
