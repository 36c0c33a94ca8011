// Stand-in for Android-PickerView 4 (com.bigkoo.pickerview), not the real library: written from this app's calls only.
// Receives the chosen date.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
