package com.yanzhenjie.permission;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * 权限请求结果回调的listener
 */
public interface PermissionListener {
    /**
     * 成功通过
     *
     * @param requestCode      标志.
     * @param grantPermissions 授权成功的权限list
     */
    void onSucceed(int requestCode, @NonNull List<String> grantPermissions);


    /**
     * 存在未通过的权限
     *
     * @param requestCode       标志.
     * @param deniedPermissions 授权失败的权限list
     */
    void onFailed(int requestCode, @NonNull List<String> deniedPermissions);
}
