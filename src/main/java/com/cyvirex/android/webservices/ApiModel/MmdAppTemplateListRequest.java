/*
 * Declares a request type adding no fields to MmdAppApiRequest.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppTemplateListRequest extends MmdAppApiRequest {
	private static final long serialVersionUID = 4673643829629423148L;
}
