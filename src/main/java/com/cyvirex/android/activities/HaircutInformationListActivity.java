package com.cyvirex.android.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class HaircutInformationListActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentById(android.R.id.content);
		// Add the fragment only on first creation; after recreation the framework has already
		// restored it.
		if (fragment == null) {
			fragment = new HaircutInformationListActivity$HaircutInformationListFragment();
			fm.beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}
}
