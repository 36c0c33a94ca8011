package com.elnetra.study.ui.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The scan screen IntentIntegrator opens: zxing-android-embedded's capture screen, which decodes once
 * and returns the result to the caller's onActivityResult.
 */
public class CustomScannerActivity extends CaptureActivity {
}
