package com.elnetra.study.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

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

    private Intent launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        AppTestSupport.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void job1_freshInstallReachesPreLoginWithVersion() {
        Intent next = launch();
        assertEquals(PreLoginActivity.class.getName(), next.getComponent().getClassName());
        PreLoginActivity pre = Robolectric.buildActivity(PreLoginActivity.class, next).setup().get();
        assertEquals("V1.0", ((TextView) pre.findViewById(R.id.tv_version)).getText().toString());
    }

    @Test
    public void job1_loggedInStudentReachesMainWithFiveTabs() {
        AppTestSupport.loginWithDatabase();
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        CommonTabLayout tabs = (CommonTabLayout) main.findViewById(R.id.ctl_main);
        assertEquals(5, tabs.getChildCount());
        assertTrue(main.getSupportFragmentManager().getFragments().size() >= 5);
    }
}
