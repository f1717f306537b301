/*
 * Stand-in for the Tencent (QQ) open SDK's com.tencent.tauth.IUiListener (served by no registry):
 * hears the end of a QQ sign-in.
 */
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
