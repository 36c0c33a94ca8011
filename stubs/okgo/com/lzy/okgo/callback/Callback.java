// Stand-in for OkGo 3 (com.lzy.okgo), not the real library: written from this app's calls only.
// What Request.execute reports to: onStart, convertResponse (OkHttp thread), then on the main thread
// downloadProgress (downloads), onSuccess or onError, and onFinish.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public interface Callback<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void downloadProgress(Progress progress);

    /** Turns the raw answer into the body; runs on OkHttp's thread. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
