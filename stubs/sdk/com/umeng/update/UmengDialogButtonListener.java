/*
 * Stand-in for UMeng's com.umeng.update.UmengDialogButtonListener (served by no registry): told
 * which button of the update dialog was pressed (UmengUpdateAgent: 5 update, 6 not now).
 */
package com.umeng.update;

public interface UmengDialogButtonListener {
	void onClick(int status);
}
