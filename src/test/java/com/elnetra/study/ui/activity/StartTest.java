/*
 * Starts SplashActivity with a launcher intent and follows the intent it starts: with no login
 * saved that is PreLoginActivity, and after loginWithDatabase it is MainActivity. Each test then
 * builds that screen from the same intent and checks what it shows.
 */
package com.elnetra.study.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.elnetra.study.AppTestSupport;
import com.elnetra.study.R;
import com.elnetra.study.ui.activity.login.PreLoginActivity;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the launcher start routes a new install to PreLogin and a logged-in student to Main. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Launches the app and checks the splash started the screen to. */
    private Intent launch(Class<?> to) {
        // setup() runs the splash through resume; started asserts that a screen of the given class
        // was started and returns its intent.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        return AppTestSupport.started(splash, to);
    }

    @Test
    public void job1_freshInstallReachesPreLoginWithVersion() {
        Intent next = launch(PreLoginActivity.class);
        // Built from the splash's own intent, so any extras it set reach the screen.
        PreLoginActivity pre = Robolectric.buildActivity(PreLoginActivity.class, next).setup().get();
        assertEquals("V1.0", AppTestSupport.text(pre, R.id.tv_version));
    }

    @Test
    public void job1_loggedInStudentReachesMainWithFiveTabs() {
        AppTestSupport.loginWithDatabase();
        Intent next = launch(MainActivity.class);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        CommonTabLayout tabs = (CommonTabLayout) main.findViewById(R.id.ctl_main);
        assertEquals(5, tabs.getChildCount());
        // At least five, not exactly five, since the fragment manager can hold fragments other
        // than the tab pages.
        assertTrue(main.getSupportFragmentManager().getFragments().size() >= 5);
    }
}
