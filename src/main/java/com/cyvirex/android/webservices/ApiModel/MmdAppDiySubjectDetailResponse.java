/*
 * Response to the subject detail request, holding one MmdAppDiySubject, which stays null until
 * setDiySubject is called.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppDiySubject;

public class MmdAppDiySubjectDetailResponse extends MmdAppApiResponse {
	private static final long serialVersionUID = 1L;

	private MmdAppDiySubject diySubject;

	public MmdAppDiySubject getDiySubject() {
		return diySubject;
	}

	public void setDiySubject(MmdAppDiySubject diySubject) {
		this.diySubject = diySubject;
	}
}
