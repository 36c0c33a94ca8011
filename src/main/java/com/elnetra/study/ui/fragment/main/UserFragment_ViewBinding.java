/*
 * Connects a UserFragment to the views of its inflated layout, and later disconnects them. The
 * constructor finds five display views by id and stores them in the fragment's fields. It then
 * finds fourteen clickable views, gives each a debouncing listener that calls the fragment's
 * single onClick, and keeps each view in its own field. unbind must run exactly once after the
 * constructor, to drop those fields and listeners so the views no longer refer to the fragment.
 */
package com.elnetra.study.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnetra.study.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings are already cleared,
     * which is how a second unbind is detected.
     */
    private UserFragment target;
    /**
     * clickView1 to clickView14 hold the clickable views only so unbind can remove their
     * listeners; they follow the constructor's order, from enter_ky_page through enter_wdhc_page.
     */
    private View clickView1;
    private View clickView2;
    private View clickView3;
    private View clickView4;
    private View clickView5;
    private View clickView6;
    private View clickView7;
    private View clickView8;
    private View clickView9;
    private View clickView10;
    private View clickView11;
    private View clickView12;
    private View clickView13;
    private View clickView14;

    /**
     * Must run on the main thread, after source has been inflated with every id used below. A
     * missing id, or a view of another type, makes the required lookups throw, naming the field or
     * method given in the description string.
     */
    @UiThread
    public UserFragment_ViewBinding(final UserFragment target, View source) {
        this.target = target;

        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
        target.tvInTime = Utils.findRequiredViewAsType(source, R.id.tv_in_time, "field 'tvInTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
        // One local is reused for every clickable view; the field assignment right after each
        // lookup is what keeps that view reachable for unbind.
        View view;
        view = Utils.findRequiredView(source, R.id.enter_ky_page, "method 'onClick'");
        clickView1 = view;
        // Each listener captures the final target parameter, not the field, so it still reaches
        // the fragment after unbind nulls this.target; only removing the listener in unbind breaks
        // that link. DebouncingOnClickListener drops a tap that arrives before the main thread has
        // re-enabled clicks after the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All fourteen views call this same method, so any per-view behaviour has to be
                // chosen from v, for example from its id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onClick'");
        clickView2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.enter_xt_page, "method 'onClick'");
        clickView3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.enter_hcb_page, "method 'onClick'");
        clickView4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.enter_xs_page, "method 'onClick'");
        clickView5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.enter_tjry_page, "method 'onClick'");
        clickView6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.enter_pxcj_page, "method 'onClick'");
        clickView7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.enter_kskc_page, "method 'onClick'");
        clickView8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.enter_yskc_page, "method 'onClick'");
        clickView9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.enter_xzf_page, "method 'onClick'");
        clickView10 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.enter_jyf_page, "method 'onClick'");
        clickView11 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.enter_jxsb_page, "method 'onClick'");
        clickView12 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.enter_jsl_page, "method 'onClick'");
        clickView13 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Last of the fourteen; a new clickable view needs its own field, a block like this one,
        // and a matching pair of lines in unbind.
        view = Utils.findRequiredView(source, R.id.enter_wdhc_page, "method 'onClick'");
        clickView14 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Order: take and check target, null the field, clear the fragment's view fields, then detach
     * each listener. A second call throws IllegalStateException instead of failing later on null
     * views.
     */
    @Override
    @CallSuper
    public void unbind() {
        UserFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulled first, so any repeat call fails at the check above.
        this.target = null;

        // Only the fragment's references are cleared; the views themselves are left unchanged.
        target.tvUserName = null;
        target.tvVersion = null;
        target.civAvatar = null;
        target.tvInTime = null;
        target.tvEndTime = null;

        // Detaching the listener drops its captured reference to the fragment, which a view
        // outliving the fragment would otherwise keep; the field is then nulled so the binding
        // lets go of the view as well.
        this.clickView1.setOnClickListener(null);
        this.clickView1 = null;
        this.clickView2.setOnClickListener(null);
        this.clickView2 = null;
        this.clickView3.setOnClickListener(null);
        this.clickView3 = null;
        this.clickView4.setOnClickListener(null);
        this.clickView4 = null;
        this.clickView5.setOnClickListener(null);
        this.clickView5 = null;
        this.clickView6.setOnClickListener(null);
        this.clickView6 = null;
        this.clickView7.setOnClickListener(null);
        this.clickView7 = null;
        this.clickView8.setOnClickListener(null);
        this.clickView8 = null;
        this.clickView9.setOnClickListener(null);
        this.clickView9 = null;
        this.clickView10.setOnClickListener(null);
        this.clickView10 = null;
        this.clickView11.setOnClickListener(null);
        this.clickView11 = null;
        this.clickView12.setOnClickListener(null);
        this.clickView12 = null;
        this.clickView13.setOnClickListener(null);
        this.clickView13 = null;
        this.clickView14.setOnClickListener(null);
        this.clickView14 = null;
    }
}
