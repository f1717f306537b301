/*
 * Lets callers read a member list from any response type that implements it.
 */
package com.cyvirex.android.webservices.ApiModel;

import com.cyvirex.android.model.MmdAppMember;

import java.util.List;

public interface MmdAppResponseWithMemberList {

	List<MmdAppMember> getMemberList();
}
