/*
 * Path holder with an isSeleted flag, matching MMDAppPickImage field for field.
 */
package com.cyvirex.android.model;

public class NAppPickImage {

	public String sdcardPath;
	public boolean isSeleted = false;
	
	public NAppPickImage(){
		
	}
	
	public NAppPickImage(String path){
		sdcardPath = path;
	}
	
}
