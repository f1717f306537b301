/*
 * Registers each activity built on it with ResourceUtils in onCreate and releases it in onDestroy,
 * the same pairing BaseActivity uses.
 */
package com.cyvirex.android.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.cyvirex.android.util.ResourceUtils;

public class BaseFragmentActivity extends FragmentActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    ResourceUtils.registerActivity(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ResourceUtils.releaseActivity(this);
  }
}
