/*
 * Loads the talent list in one request and holds it in a list that each answer replaces.
 */
package com.cyvirex.android.controller;

import com.cyvirex.android.model.MmdAppTalent;
import com.cyvirex.android.webservices.ApiModel.MmdAppApiResponse;
import com.cyvirex.android.webservices.ApiModel.MmdAppTalentRequest;
import com.cyvirex.android.webservices.ApiModel.MmdAppTalentResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The star stylists, each with a few of their works (tag kGetTalentListRequestTag).
 */
public class TalentListController extends BaseController {

	/**
	 * Final and handed out by getTalents, so callers see later answers in this same list object.
	 */
	private final List<MmdAppTalent> talents = new ArrayList<MmdAppTalent>();

	public TalentListController(RequestCallback callback) {
		super(callback);
	}

	public void loadTalents() {
		send("kGetTalentListRequestTag", new MmdAppTalentRequest());
	}

	@Override
	protected void onResponse(String tag, MmdAppApiResponse response) {
		// Cleared first so a second answer replaces the list rather than appending to it; a null
		// list leaves it empty.
		talents.clear();
		List<MmdAppTalent> list = ((MmdAppTalentResponse) response).getTalentList();
		if (list != null) {
			talents.addAll(list);
		}
	}

	public List<MmdAppTalent> getTalents() {
		return talents;
	}
}
