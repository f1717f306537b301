/*
 * Request payload for one MmdAppDiySubject, looked up by a String diySubjectKey rather than an int
 * id.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppDiySubjectDetailRequest extends MmdAppApiRequest {
	private static final long serialVersionUID = 1L;

	private String diySubjectKey;

	public String getDiySubjectKey() {
		return diySubjectKey;
	}

	public void setDiySubjectKey(String diySubjectKey) {
		this.diySubjectKey = diySubjectKey;
	}
}
