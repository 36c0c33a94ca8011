/*
 * Creates the permission objects that PermissionHelper uses: a rationale dialog tied to a
 * request's executor, and a DefaultPermissionRequest that works against a ContextTarget wrapping
 * the given context.
 */
package com.yanzhenjie.permission;

import android.content.Context;
import android.support.annotation.NonNull;

import com.yanzhenjie.permission.target.ContextTarget;

public class PermissionFactory {


    @NonNull
    public static RationaleDialog rationaleDialog(@NonNull Context context, PermissionExecutor executor) {
        return new RationaleDialog(context,executor);
    }

    @NonNull
    public static PermissionRequest permissionRequest(@NonNull Context context) {
        return new DefaultPermissionRequest(new ContextTarget(context));
    }
}
