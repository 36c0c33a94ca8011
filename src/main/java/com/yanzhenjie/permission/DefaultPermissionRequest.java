package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.yanzhenjie.permission.target.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks the system for the permissions that are not granted yet and reports the outcome to the
 * PermissionListener. The system answer comes back through a headless fragment, so the target
 * must be a FragmentActivity.
 */
public class DefaultPermissionRequest implements PermissionRequest, PermissionExecutor {

    /** No setter for the code exists, so every request uses this one. */
    private static final int REQUEST_CODE = 1;

    private Target target;
    private String[] permissions;
    private RationaleListener rationale;
    private PermissionListener listener;

    DefaultPermissionRequest(Target target) {
        this.target = target;
    }

    @NonNull
    @Override
    public PermissionRequest setRationale(RationaleListener rationale) {
        this.rationale = rationale;
        return this;
    }

    @Override
    public PermissionRequest setListener(Object listener) {
        // A listener that is not a PermissionListener fails here with ClassCastException.
        this.listener = (PermissionListener) listener;
        return this;
    }

    @NonNull
    @Override
    public PermissionRequest setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    @Override
    public void start() {
        Context context = target.getContext();
        List<String> denied = deniedPermissions();
        // When nothing is denied, success is reported with every permission and no system dialog
        // appears.
        if (denied.isEmpty()) {
            listener.onSucceed(REQUEST_CODE, Arrays.asList(permissions));
            return;
        }
        // A rationale is offered only for an Activity context, and at most once, on the first
        // permission that asks for one. The rationale UI must then call execute or cancel.
        if (rationale != null && context instanceof Activity) {
            for (String permission : denied) {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                    rationale.showRationale(REQUEST_CODE, this);
                    return;
                }
            }
        }
        execute();
    }

    @Override
    public void execute() {
        Context context = target.getContext();
        if (!(context instanceof FragmentActivity)) {
            // Without an activity nobody can ask the user.
            cancel();
            return;
        }
        // The request travels in a field, not in arguments, so a fragment the system recreates has
        // none.
        ResultFragment fragment = new ResultFragment();
        fragment.request = this;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(fragment, ResultFragment.class.getName()).commitNow();
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    @Override
    public void cancel() {
        // Reports the permissions still denied at the moment of cancelling.
        listener.onFailed(REQUEST_CODE, deniedPermissions());
    }

    private List<String> deniedPermissions() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(target.getContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    /**
     * An empty answer (the dialog was interrupted) counts as denied.
     */
    private void onResult(int[] grantResults) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // The length check makes missing entries in a short or empty answer count as denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Success requires every permission. Otherwise onFailed gets only the refused ones.
        if (denied.isEmpty()) {
            listener.onSucceed(REQUEST_CODE, granted);
        } else {
            listener.onFailed(REQUEST_CODE, denied);
        }
    }

    /**
     * Invisible fragment that receives the system's answer and removes itself.
     */
    public static class ResultFragment extends Fragment {

        DefaultPermissionRequest request;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // The answer may arrive after state is saved, which a plain commit would reject.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // A fragment restored by the system has lost its request.
            if (request != null) {
                request.onResult(grantResults);
            }
        }
    }
}
