/*
 * Shows the splash layout for about one second, then routes on whether a user name is stored. An
 * empty name goes to PreLoginActivity and any other to MainActivity, and the splash then closes
 * itself.
 */
package com.elnetra.study.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.elnetra.study.R;
import com.elnetra.study.util.PrefsHelper;
import com.elnetra.study.ui.BaseActivity;
import com.elnetra.study.ui.activity.login.PreLoginActivity;

public class SplashActivity extends BaseActivity {
    /**
     * The timer has a single one-second interval, so onFinish fires once after about a second and
     * starts the routing.
     */
    private CountDownTimer timer = new CountDownTimer(1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            String tag = String.valueOf((int) (millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            routeNext();
        }
    };

    private void routeNext() {
        String mobile = PrefsHelper.getCommonString(this, "user_name");
        if (TextUtils.isEmpty(mobile)) {
            startActivity(new Intent(this, PreLoginActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // Finishing removes the splash from the back stack, so pressing back from the next screen
        // does not return here.
        finish();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A splash left by back, or recreated, routes no more.
        timer.cancel();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }
}
