package com.cyvirex.android.activities;

/**
 * Actions of screens that are started by action rather than by class.
 */
public class AppEntries {

	/** Rate a finished reservation (EvaluateDetailActivity). */
	public static final String ACTION_RATE = "com.cyvirex.android.EntryEvaluateDetail";

	/** Pay for a created reservation (extras BaseActivity.ENTRY_RESERVATION_PAY_*). */
	public static final String ACTION_RESERVATION_PAY = "com.cyvirex.android.ReservationPay";

	/** Edit the member's own account information (ModifyUserInformationActivity). */
	public static final String ACTION_USER_PROFILE = "com.cyvirex.android.UserProfile";
}
