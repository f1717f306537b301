package com.cyvirex.android.controller;

import com.cyvirex.android.model.MmdAppMember;
import com.cyvirex.android.model.MmdAppTwitter;

import java.util.ArrayList;

/**
 * What a detail screen shows: one post or a list of posts, one image address or a list of them;
 * the stylist form keeps the member it edits here too.
 */
public class ImageDetailState {

	private ArrayList<MmdAppTwitter> twitters;
	private ArrayList<String> imageUrls;
	private MmdAppMember member;

	public void setTwitter(MmdAppTwitter twitter) {
		twitters = new ArrayList<MmdAppTwitter>();
		twitters.add(twitter);
	}

	public void setTwitters(ArrayList<MmdAppTwitter> twitters) {
		this.twitters = twitters;
	}

	public ArrayList<MmdAppTwitter> getTwitters() {
		return twitters;
	}

	public void setImageUrl(String imageUrl) {
		imageUrls = new ArrayList<String>();
		imageUrls.add(imageUrl);
	}

	public void setImageUrls(ArrayList<String> imageUrls) {
		this.imageUrls = imageUrls;
	}

	public ArrayList<String> getImageUrls() {
		return imageUrls;
	}

	public MmdAppMember getMember() {
		return member;
	}

	public void setMember(MmdAppMember member) {
		this.member = member;
	}
}
