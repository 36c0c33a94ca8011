/*
 * Adapts a plain Context to Target, so the permission code can start activities and read the
 * context through one interface.
 */
package com.yanzhenjie.permission.target;

import android.content.Context;
import android.content.Intent;

public class ContextTarget implements Target {

    private Context context;

    public ContextTarget(Context context) {
        this.context = context;
    }

    @Override
    public void startActivity(Intent intent) {
        // Starts the activity from the wrapped context as it is, with no flags added.
        context.startActivity(intent);
    }

    @Override
    public Context getContext() {
        return context;
    }
}
