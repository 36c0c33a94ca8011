/*
 * Each setter returns a PermissionRequest so calls can be chained. start sends the request once
 * the permissions, rationale and listener are set.
 */
package com.yanzhenjie.permission;

import android.support.annotation.NonNull;

public interface PermissionRequest {

    @NonNull
    PermissionRequest setRationale(RationaleListener rationale);

    PermissionRequest setListener(Object listener);

    @NonNull
    PermissionRequest setPermissions(String... permissions);

    void start();
}
