/*
 * Closes a given page on click, or asks the owner to handle back when no page was given.
 */
package com.cyvirex.android.activity;

import android.app.Activity;
import android.view.View;

/**
 * 标题栏返回键：关闭给定的页面；注册第二步没有给定页面，按返回键处理（回到登录页）。
 */
class BackClickListener implements View.OnClickListener {
	private final BaseActivity owner;
	private final Activity target;

	BackClickListener(BaseActivity owner, Activity target) {
		this.owner = owner;
		this.target = target;
	}

	/**
	 * This constructor passes null as the target, so clicks go to onBackPressed.
	 */
	BackClickListener(RegisterSecondStepActivity owner) {
		this(owner, null);
	}

	@Override
	public void onClick(View v) {
		// A null target is how the two constructors are told apart.
		if (target != null) {
			target.finish();
		} else {
			owner.onBackPressed();
		}
	}
}
