/*
 * Declares a request type adding no fields to MmdAppApiRequest.
 */
package com.cyvirex.android.webservices.ApiModel;

public class MmdAppUploadSalonPictureRequest extends MmdAppApiRequest {
	private static final long serialVersionUID = 3024720417644482202L;
}
