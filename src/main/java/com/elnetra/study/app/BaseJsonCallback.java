package com.elnetra.study.app;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.elnetra.study.model.BaseBean;
import com.elnetra.study.util.ToastUtil;
import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;

/**
 * Parses the {code, msg, data} envelope into T; onDataLoaded runs only when the server reports
 * success (code 200), otherwise its msg is shown.
 */
public abstract class BaseJsonCallback<T extends BaseBean> extends AbsCallback<T> {

    private Context context;
    private Class<T> clazz;
    private SwipeRefreshLayout refreshLayout;

    /**
     * The context may be null; an activity destroyed before the answer arrives gets no data.
     */
    public BaseJsonCallback(Context context, Class<T> clazz) {
        this.context = context;
        this.clazz = clazz;
    }

    /**
     * The refresh layout stops refreshing when the request ends, whatever its outcome.
     */
    public BaseJsonCallback(Context context, Class<T> clazz, SwipeRefreshLayout refreshLayout) {
        this(context, clazz);
        this.refreshLayout = refreshLayout;
    }

    public abstract void onDataLoaded(T data);

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        // A body that does not parse into clazz throws here, and OkGo then reports it through
        // onError.
        return new Gson().fromJson(response.body().string(), clazz);
    }

    @Override
    public void onSuccess(Response<T> response) {
        T body = response.body();
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            // The screen was left before the answer came: its views are unbound.
            return;
        }
        // A null body shows the same text as a transport failure.
        if (body == null) {
            ToastUtil.showToast("网络错误");
        } else if (body.getCode() == 200) {
            onDataLoaded(body);
        } else {
            // msg may be null when the server sends no text.
            ToastUtil.showToast(body.getMsg());
        }
    }

    @Override
    public void onError(Response<T> response) {
        // Every failure shows the same text; the cause in the response is not shown.
        ToastUtil.showToast("网络错误");
    }

    @Override
    public void onFinish() {
        // A subclass that overrides onFinish must call super, or the refresh spinner keeps
        // turning.
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }
}
