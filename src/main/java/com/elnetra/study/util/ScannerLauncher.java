/*
 * Asks for the camera permission and, once it is granted, starts a ZXing barcode scan in
 * CustomScannerActivity with orientation unlocked; the scan result comes back to the given
 * activity through IntentIntegrator's activity-result flow, and a denial does nothing.
 */
package com.elnetra.study.util;

import android.Manifest;
import android.app.Activity;
import android.support.annotation.NonNull;

import com.google.zxing.integration.android.IntentIntegrator;
import com.yanzhenjie.permission.PermissionListener;
import com.elnetra.study.ui.activity.CustomScannerActivity;

import java.util.List;

/**
 * 扫一扫
 */

public class ScannerLauncher {


    /**
     * 请求摄像头权限，获得后打开扫描界面
     */
    public static void requestCameraPermission(final Activity activity) {
        // A null activity returns without asking.
        if (activity == null) {
            return;
        }

        PermissionHelper.requestPermission(activity, Manifest.permission.CAMERA, new PermissionListener() {
            @Override
            public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                IntentIntegrator integrator = new IntentIntegrator(activity);
                integrator.setOrientationLocked(false);
                integrator.setCaptureActivity(CustomScannerActivity.class);
                integrator.initiateScan();


            }

            // Denial is ignored: no message and no scan.
            @Override
            public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            }
        });
    }


}
