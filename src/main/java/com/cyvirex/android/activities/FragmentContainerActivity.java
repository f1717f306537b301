/*
 * Hosts FragmentContainerFragment in android.R.id.content and adds it only when the manager holds
 * none there, so a recreated activity keeps the restored fragment. On every onStart the fragment
 * works out a session mode from UserSession. Only when that mode differs from the last one does it
 * swap R.id.fragment_content. A logged-in member whose isOpenReservation is 1 gets the reservation
 * history list; everyone else gets the haircut information list.
 */
package com.cyvirex.android.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvirex.android.R;
import com.cyvirex.android.account.UserSession;

public class FragmentContainerActivity extends BaseFragmentActivity {

	FragmentContainerFragment fragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FragmentManager manager = getSupportFragmentManager();

		// Checking first keeps a restored fragment from being joined by a second one after a
		// configuration change.
		if (manager.findFragmentById(android.R.id.content) == null) {
			FragmentContainerFragment fragment = new FragmentContainerFragment();
			manager.beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if(fragment!=null){
			fragment.onStart();
		}
	}

	public static class FragmentContainerFragment extends Fragment{

		/**
		 * -1 means no child fragment has been placed yet; a new fragment instance starts at -1 and
		 * so always replaces the content on its first start.
		 */
		private int currentMode = -1;
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
						// The inflated layout supplies R.id.fragment_content, the container that
						// the transactions in onStart replace.
						return inflater.inflate(R.layout.fragment_container_layout,container,false);
		}

		@Override
	    public void onStart() {
	        super.onStart();
	        // 0: no member, 1: member not logged in, 2: logged in
	        int mode;
	        if(UserSession.getInstance().getMember() == null){
				mode = 0;
			}else{
				if(!UserSession.getInstance().isLoggedIn()){
					mode = 1;
				}else{
					mode = 2;
				}
			}
			// A change such as 1 to 2 after a login triggers a replace; the same mode keeps the
			// current child, even if isOpenReservation changed in between.
			if( currentMode == -1 || currentMode != mode){
				FragmentManager manager = getActivity().getSupportFragmentManager();
				FragmentTransaction fragmentTransaction = manager.beginTransaction();
				if(UserSession.getInstance().isLoggedIn() && UserSession.getInstance().getMember().getIsOpenReservation() == 1){
					ReservationHistoryListActivity.ReservationHistoryListFragment _fragment = new ReservationHistoryListActivity.ReservationHistoryListFragment();
					fragmentTransaction.replace(R.id.fragment_content, _fragment);
					// commitAllowingStateLoss lets the replace go through even after the state has
					// been saved, at the cost of losing it if that state is later restored.
					fragmentTransaction.commitAllowingStateLoss();
				}else{
					HaircutInformationListActivity.HaircutInformationListFragment _fragment2 = new HaircutInformationListActivity.HaircutInformationListFragment();
					fragmentTransaction.replace(R.id.fragment_content, _fragment2);
					fragmentTransaction.commitAllowingStateLoss();
				}
				currentMode = mode;
			}
		}
	}
}
