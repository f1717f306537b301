/*
 * Lets callers read a salon list from any response type that implements it.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppSalon;

import java.util.List;

public interface MmdAppResponseWithSalonList {

	List<MmdAppSalon> getSalonList();
}
