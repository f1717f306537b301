/*
 * Shows the splash layout, schedules message 0 for SplashHandler after 1500 ms, and then runs
 * AppInitializer.
 */
package com.cyvirex.android.activities;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.cyvirex.android.R;
import com.cyvirex.android.util.AppInitializer;

public class SplashActivity extends BaseActivity {
	
	Context context;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_splash);
		context = this;
		handler = new SplashHandler(this);
		// The delay is scheduled before init runs, so initialization overlaps the 1500 ms wait.
		handler.sendEmptyMessageDelayed(0, 1500);
		AppInitializer.init();
	}
	
}
