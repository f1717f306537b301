package com.cyvirex.android.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Hosts a single HairStyleThemeListFragment in the activity's content view.
 */
public class HairStyleThemeListActivity extends BaseFragmentActivity {
    

    HairStyleThemeListActivity$HairStyleThemeListFragment fragment;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        FragmentManager fm = getSupportFragmentManager();
        Fragment contentFragment = fm.findFragmentById(android.R.id.content);
        
        // Only add a fragment on first creation; after recreation the framework restores the
        // attached one, and the fragment field then stays null.
        if (contentFragment == null) {
            fragment = new HairStyleThemeListActivity$HairStyleThemeListFragment();
            
            fm.beginTransaction()
                .add(android.R.id.content, fragment)
                .commit();
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        if (fragment != null)
            fragment.onResume();
    }

}
