package com.yanzhenjie.permission;

/**
 * Called when a permission that was refused before is asked for again.
 */
public interface RationaleListener {

    /**
     * The implementation must end with request.execute() or request.cancel(). Otherwise the
     * listener never hears back.
     */
    void showRationale(int requestCode, PermissionExecutor request);
}
