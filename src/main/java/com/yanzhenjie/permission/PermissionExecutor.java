package com.yanzhenjie.permission;

/**
 * Handle on a paused permission request, given to the rationale UI.
 */
public interface PermissionExecutor {

    /**
     * Goes on with the system permission request.
     */
    void execute();

    /**
     * Gives up; the listener hears of the denied permissions.
     */
    void cancel();
}
