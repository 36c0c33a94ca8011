/*
 * Starts UserInfoActivity directly after a login with the downloaded database. It checks the
 * student's fields and the list of classes, changes the nickname through SetNickActivity, and logs
 * out. The new nickname is awaited on the profile screen itself, which must show it once
 * SetNickActivity is done.
 */
package com.elnetra.study.ui.activity.user;

import static com.elnetra.study.AppTestSupport.next;
import static com.elnetra.study.AppTestSupport.row;
import static com.elnetra.study.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.elnetra.study.AppTestSupport;
import com.elnetra.study.R;
import com.elnetra.study.ui.activity.login.PreLoginActivity;
import com.elnetra.study.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 50: the full profile screen, which no screen opens, works when started by its intent. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoJobTest {

    @Test
    public void job50_profileShowsStudentAndClassesChangesNickAndLogsOut() {
        AppTestSupport.loginWithDatabase();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, new Intent()).setup().get();
        assertEquals("13800000001", text(info, R.id.tv_phone));
        assertEquals("S2022001", text(info, R.id.tv_number));
        assertEquals("汉语言文学", text(info, R.id.tv_major));
        assertEquals("20220901", text(info, R.id.tv_in_time));
        assertEquals("示范学院", text(info, R.id.tv_org));
        RecyclerView classes = (RecyclerView) info.findViewById(R.id.rv_book);
        // Three classes are listed; the first row's name is checked.
        assertEquals(3, classes.getAdapter().getItemCount());
        assertEquals("诗词", text(row(classes, 0), R.id.item_book_name));

        info.findViewById(R.id.tv_change_nick).performClick();
        SetNickActivity nick = next(info, SetNickActivity.class);
        ((EditText) nick.findViewById(R.id.edt_nick)).setText("阿明");
        nick.findViewById(R.id.tv_done).performClick();
        // Waits on the profile's own field rather than on SetNickActivity, since the profile
        // screen is the one that must show the change.
        AppTestSupport.await(() -> "阿明".equals(text(info, R.id.tv_nick)));

        info.findViewById(R.id.btn_logout).performClick();
        AppTestSupport.started(info, PreLoginActivity.class);
        // Logout starts the pre-login screen and clears the session user.
        assertNull(UserSession.getInstance().getUserInfo());
    }
}
