/*
 * Describes what a permission request runs against: something that can start an activity and
 * supply a Context.
 */
package com.yanzhenjie.permission.target;

import android.content.Context;
import android.content.Intent;

public interface Target {

    void startActivity(Intent intent);

    Context getContext();

}
