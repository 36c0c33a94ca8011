package com.elnetra.study;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elnetra.study.app.AppGlobals;
import com.elnetra.study.ui.activity.login.PreLoginActivity;
import com.elnetra.study.ui.activity.login.ResDownloadActivity;
import com.elnetra.study.ui.activity.login.ScanLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start (not a test): {@code mvn -B -ntp test -Dtest=AppStart [-Dlogin=name:password]}. Starts the backend
 * stand-in, launches the app as the launcher does, follows each screen the app opens and prints what it shows. With
 * -Dlogin it also does what a user does on the way in: tick the privacy box, log in, finish the database download.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppTestSupport.backend();
        // The limit of 2 keeps any further colon as part of the password. Without the property,
        // login is null and no screen gets user actions.
        String[] login = System.getProperty("login", "").isEmpty() ? null : System.getProperty("login").split(":", 2);
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // At most 8 screens, so screens that keep starting one another still end the walk.
        for (int screen = 1; intent != null && screen <= 8; screen++) {
            // The launch intent names the activity class. It is loaded so the screen can be built
            // as the launcher would start it.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (login != null && type == ScanLoginActivity.class) {
                // Granted before the screen is built, so the permissions are already held when it
                // starts.
                shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
            }
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // A screen that moves on by itself does so within 3 s. Otherwise it waits for the
            // user.
            boolean moved = waitFor(activity, 3000);
            if (activity instanceof ResDownloadActivity) {
                // The download screen is printed and acted on only after its progress text reads
                // 100.
                TextView progress = (TextView) activity.findViewById(R.id.tv_progress);
                AppTestSupport.await(() -> "100".equals(progress.getText().toString()));
            }
            System.out.println("== screen " + screen + ": " + type.getName());
            System.out.println("   " + String.join(" | ", texts(activity.getWindow().getDecorView(), new ArrayList<>())));
            // Only a screen that stayed put gets user actions. It then has up to 15 s to move on,
            // since the request or download takes time.
            if (!moved && login != null) {
                act(activity, login);
                moved = waitFor(activity, 15000);
            }
            // A screen that started nothing ends the walk.
            intent = moved ? shadowOf(activity).getNextStartedActivity() : null;
        }
    }

    /** What the user does on the screens of the way in. */
    private static void act(Activity activity, String[] login) {
        if (activity instanceof PreLoginActivity) {
            activity.findViewById(R.id.cb_privacy).performClick();
            activity.findViewById(R.id.btn_login).performClick();
        } else if (activity instanceof ScanLoginActivity) {
            ((EditText) activity.findViewById(R.id.edt_nick)).setText(login[0]);
            ((EditText) activity.findViewById(R.id.edt_pwd)).setText(login[1]);
            activity.findViewById(R.id.btn_login).performClick();
        } else if (activity instanceof ResDownloadActivity) {
            for (File db : new File(AppGlobals.filesDirPath).listFiles()) {
                System.out.println("   downloaded " + db + " (" + db.length() + " bytes)");
            }
            activity.findViewById(R.id.btn_done).performClick();
        }
    }

    /** Runs the app (its looper and timers) until the screen starts another one or the time is up. */
    private static boolean waitFor(Activity activity, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        // The sleep lets background threads such as network calls progress. idleFor also moves the
        // looper clock, so delayed posts and timers fire.
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return shadowOf(activity).peekNextStartedActivity() != null;
    }

    /** The texts (or, for empty fields, the hints) of the shown text views, in layout order. */
    private static List<String> texts(View view, List<String> out) {
        // isShown also excludes text views inside hidden parents.
        if (view instanceof TextView && view.isShown()) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                out.add(text.getText().toString().replace('\n', ' '));
            } else if (text.getHint() != null) {
                // Hints go in brackets so they can be told apart from typed or shown text.
                out.add("[" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
