/*
 * Requests one or several runtime permissions through the permission classes. Each call builds a
 * new request from PermissionFactory, sets the permissions, and attaches a rationale listener and
 * the caller's result listener, then starts the request. When a rationale is due, the listener
 * shows a RationaleDialog that resumes or cancels that same request depending on the user's
 * choice. The two methods do the same steps and differ only in passing one permission or an array
 * to the varargs setter.
 */
package com.elnetra.study.util;

import android.content.Context;

import com.yanzhenjie.permission.PermissionExecutor;
import com.yanzhenjie.permission.PermissionFactory;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.PermissionRequest;
import com.yanzhenjie.permission.RationaleListener;

public class PermissionHelper {

    /**
     * 动态请求单个权限
     */
    public static void requestPermission(final Context context, String permission, PermissionListener permissionListener) {
        /*
         * 1、 创建权限请求对象。
         */
        final PermissionRequest permissionRequest = PermissionFactory.permissionRequest(context);
        /*
         * 2、 设置请求权限。
         */
        permissionRequest.setPermissions(permission);
        /*
         * 3、 当一个权限被拒之后，再次提示用户，你应当阐述你需要此权限的原因，提示用户为你授权。
         */
        permissionRequest.setRationale(new RationaleListener() {
            // Runs when the request reports that a rationale is due. The dialog gets the executor
            // so its buttons can continue or cancel this request.
            @Override
            public void showRationale(int requestCode, PermissionExecutor request) {
                //之前用户被拒绝了，再次申请给个理由先, 用户点击确定后继续申请此权限。
                PermissionFactory.rationaleDialog(context, request).show();
            }
        });
        /*
         * 4、 设置请求权限的回调。
         */
        permissionRequest.setListener(permissionListener);

        /*
         * 5、 请求权限。
         */
        permissionRequest.start();

    }


    /**
     * 动态请求多个权限
     */
    public static void requestPermissions(final Context context, String[] permissions, PermissionListener permissionListener) {
        /*
         * 1、 创建权限请求对象。
         */
        final PermissionRequest permissionRequest = PermissionFactory.permissionRequest(context);
        /*
         * 2、 设置请求权限。
         */
        permissionRequest.setPermissions(permissions);
        /*
         * 3、 当一个权限被拒之后，再次提示用户，你应当阐述你需要此权限的原因，提示用户为你授权。
         */
        permissionRequest.setRationale(new RationaleListener() {
            // Same rationale handling as in the single-permission method.
            @Override
            public void showRationale(int requestCode, PermissionExecutor request) {
                //之前用户被拒绝了，再次申请给个理由先, 用户点击确定后继续申请此权限。
                PermissionFactory.rationaleDialog(context, request).show();
            }
        });
        /*
         * 4、 设置请求权限的回调。
         */
        permissionRequest.setListener(permissionListener);
        /*
         * 5、 请求权限。
         */
        permissionRequest.start();
    }

}
