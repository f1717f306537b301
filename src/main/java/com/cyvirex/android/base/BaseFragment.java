/*
 * Gives fragments the same title bar helpers as the activity base, but each helper takes the root
 * view to search, since a fragment has no content view of its own. A helper does nothing when the
 * given view has no matching child, while a null root fails on the lookup.
 */
package com.cyvirex.android.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cyvirex.android.R;

/**
 * 基本的Fragment基类，提供标题栏的设置
 * 
 */
public class BaseFragment extends Fragment {
	
    public Dialog dialog;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	public void setTitle(View view,String titleString) {
		
		TextView titleTextView = (TextView)view. findViewById(R.id.titlebar_tv_title);

		if (titleTextView != null) {
			titleTextView.setText(titleString);
		}
	}

	/**
	 * getResources() needs the fragment to be attached to an activity; called before attach or
	 * after detach, it throws IllegalStateException.
	 */
	public void setTitle(View view,int titleId) {
		TextView titleTextView = (TextView)view. findViewById(R.id.titlebar_tv_title);

		if (titleTextView != null) {
			titleTextView.setText(getResources().getString(titleId));
		}
	}

	/**
	 * Unlike the activity versions, this only sets the back icon and attaches no click listener,
	 * so tapping it does nothing unless a listener is set elsewhere.
	 */
	public void setLeftMenuBack(View view) {
		TextView leftTextView = (TextView)view. findViewById(R.id.titlebar_tv_left);

		if (leftTextView != null) {
			leftTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.titlebar_back_img, 0, 0, 0);
		}
	}

	
	
	public void setRightMenu(View view,String text, View.OnClickListener listener) {
		TextView rightTextView = (TextView)view. findViewById(R.id.titlebar_tv_right);

		if (rightTextView != null) {
			rightTextView.setText(text);
			rightTextView.setOnClickListener(listener);
		}
	}

	public void setRightMenu(View view,int textId, View.OnClickListener listener) {
		TextView rightTextView = (TextView)view. findViewById(R.id.titlebar_tv_right);

		if (rightTextView != null) {
			rightTextView.setText(textId);
			rightTextView.setOnClickListener(listener);
		}
	}

	public void removeLeftMenu(View view) {
		TextView leftTextView = (TextView)view. findViewById(R.id.titlebar_tv_left);

		if (leftTextView != null) {
			leftTextView.setVisibility(View.GONE);
		}
	}

	public void removeRightMenu(View view) {
		TextView rightTextView = (TextView)view. findViewById(R.id.titlebar_tv_right);

		if (rightTextView != null) {
			rightTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides both side views of the given title bar; each lookup is checked on its own, so a bar
	 * with only one side still works.
	 */
	public void removeBothMenu(View view) {
		TextView leftTextView = (TextView)view.findViewById(R.id.titlebar_tv_left);

		if (leftTextView != null) {
			leftTextView.setVisibility(View.GONE);
		}

		TextView rightTextView = (TextView)view. findViewById(R.id.titlebar_tv_right);
		
		if (rightTextView != null) {
			rightTextView.setVisibility(View.GONE);
		}
	}
}
