/*
 * Switches the barber list fragment between its two page modes, with each button's tag holding its
 * mode.
 */
package com.cyvirex.android.activities;

import android.view.View;
import android.widget.TextView;

/** The "follow"/"found" switch of the barber screen (tags 0 and 1). */
class TabClickListener implements View.OnClickListener {

	private final BarberInformationListActivity.BarberInformationListFragment fragment;
	private final TextView leftButton;
	private final TextView rightButton;

	TabClickListener(BarberInformationListActivity.BarberInformationListFragment fragment, TextView leftButton, TextView rightButton) {
		this.fragment = fragment;
		this.leftButton = leftButton;
		this.rightButton = rightButton;
	}

	@Override
	public void onClick(View v) {
		// The tag must be an Integer or the cast fails, and the mode is stored before switchTab
		// runs with both buttons.
		fragment.pageMode = (Integer) v.getTag();
		fragment.switchTab(leftButton, rightButton);
	}
}
