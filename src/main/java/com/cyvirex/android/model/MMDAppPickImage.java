/*
 * Holder that pairs a path with an isSeleted flag. The one-argument constructor sets sdcardPath.
 */
package com.cyvirex.android.model;

public class MMDAppPickImage {

	public String sdcardPath;
	public boolean isSeleted = false;
	
	public MMDAppPickImage(){
		
	}
	
	public MMDAppPickImage(String path){
		sdcardPath = path;
	}
	
}
