/*
 * Serializable album result with three image arrays, lifes, photos and works, each paired with a
 * boolean more-flag. The flags start false and the arrays start null. Getters return the stored
 * arrays themselves, so callers share and can change the same arrays.
 */
package com.cyvirex.android.model;

import java.io.Serializable;

public class MMDAlbumList extends MMDAppBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Each array stays null until its setter runs, so callers must check before iterating.
	 */
	private MMDAlbumImage[] lifes;
	private MMDAlbumImage[] photos;
	private MMDAlbumImage[] works;
	
	/**
	 * These flags are only stored and returned here, and nothing ties them to the array contents.
	 */
	private boolean morelifes = false;
	private boolean moreworks = false;
	private boolean morephotos = false;
	
	public MMDAlbumImage[] getLifes() {
		return lifes;
	}
	public void setLifes(MMDAlbumImage[] lifes) {
		this.lifes = lifes;
	}
	public boolean isMorelifes() {
		return morelifes;
	}
	public void setMorelifes(boolean morelifes) {
		this.morelifes = morelifes;
	}
	public boolean isMoreworks() {
		return moreworks;
	}
	public void setMoreworks(boolean moreworks) {
		this.moreworks = moreworks;
	}
	public boolean isMorephotos() {
		return morephotos;
	}
	public void setMorephotos(boolean morephotos) {
		this.morephotos = morephotos;
	}

	public MMDAlbumImage[] getWorks() {
		return works;
	}
	public void setWorks(MMDAlbumImage[] works) {
		this.works = works;
	}
	public MMDAlbumImage[] getPhotos() {
		return photos;
	}
	public void setPhotos(MMDAlbumImage[] photos) {
		this.photos = photos;
	}
	
}
