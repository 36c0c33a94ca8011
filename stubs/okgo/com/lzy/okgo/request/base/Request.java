// Stand-in for OkGo 3 (com.lzy.okgo), not the real library: written from this app's calls only.
// Base request: collects parameters, hands the call on to OkHttp (its own threads) and delivers the
// callback on the main thread. With the system property "okgo.server" set (e.g. "http://127.0.0.1:8088"),
// scheme, host and port of every request are replaced by it; path and query stay.
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    private final String url;
    protected Object tag;
    /** Parameter name -> values, in the order they were given. */
    protected final Map<String, List<String>> params = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    /** isReplace (default true) replaces earlier values of key; false adds another value. Null values are skipped. */
    public R params(String key, String value, boolean... isReplace) {
        if (key != null && value != null) {
            boolean replace = isReplace == null || isReplace.length == 0 || isReplace[0];
            List<String> values = params.get(key);
            if (values == null || replace) {
                values = new ArrayList<>();
                params.put(key, values);
            }
            values.add(value);
        }
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    public R params(String key, long value, boolean... isReplace) {
        return params(key, String.valueOf(value), isReplace);
    }

    /** Tag for OkGo.cancelTag. */
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    /** The OkHttp request for the (already redirected) url: method, query or body. */
    protected abstract okhttp3.Request buildRequest(HttpUrl url);

    /**
     * onStart runs at once (on the caller's thread); convertResponse runs on OkHttp's thread; then
     * onSuccess or onError, then onFinish, on the main thread. Non-2xx answers count as errors.
     */
    public void execute(final Callback<T> callback) {
        callback.onStart(this);
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            deliver(null, () -> {
                callback.onError(Response.<T>error(null, new IllegalArgumentException("bad url: " + url)));
                callback.onFinish();
            });
            return;
        }
        final Call call = OkGo.getInstance().getOkHttpClient().newCall(buildRequest(redirect(httpUrl)));
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(call, () -> {
                    callback.onError(Response.<T>error(null, e));
                    callback.onFinish();
                });
            }

            @Override
            public void onResponse(Call c, okhttp3.Response raw) {
                try {
                    if (!raw.isSuccessful()) {
                        throw new IOException("HTTP " + raw.code() + " " + raw.message());
                    }
                    final T body = callback.convertResponse(raw);
                    deliver(call, () -> {
                        callback.onSuccess(Response.success(body, raw));
                        callback.onFinish();
                    });
                } catch (Throwable e) {
                    deliver(call, () -> {
                        callback.onError(Response.<T>error(raw, e));
                        callback.onFinish();
                    });
                } finally {
                    raw.close();
                }
            }
        });
    }

    private static void deliver(final Call call, final Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            // A cancelled call (OkGo.cancelTag) reports nothing.
            if (call == null || !call.isCanceled()) r.run();
        });
    }

    /**
     * OkGo has no such property and sends each request to its own url.
     */
    private static HttpUrl redirect(HttpUrl url) {
        String server = System.getProperty("okgo.server");
        if (server == null || server.isEmpty()) return url;
        HttpUrl target = HttpUrl.parse(server);
        if (target == null) throw new IllegalArgumentException("okgo.server is not a URL: " + server);
        return url.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build();
    }
}
