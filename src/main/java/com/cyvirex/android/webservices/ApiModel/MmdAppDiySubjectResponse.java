/*
 * Loading response holding only a list of MmdAppDiySubject, without the channel list that
 * MmdAppDiySubjectListResponse also carries; the list is stored and returned by reference.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppDiySubject;

import java.util.List;

public class MmdAppDiySubjectResponse extends MmdAppLoadingResponse {
	private static final long serialVersionUID = 5232427935204865035L;
	private List<MmdAppDiySubject> diySubjectList;

	/**
	 * @return the diySubjectList
	 */
	public List<MmdAppDiySubject> getDiySubjectList() {
		return diySubjectList;
	}

	/**
	 * @param diySubjectList
	 *            the diySubjectList to set
	 */
	public void setDiySubjectList(List<MmdAppDiySubject> diySubjectList) {
		this.diySubjectList = diySubjectList;
	}
}
