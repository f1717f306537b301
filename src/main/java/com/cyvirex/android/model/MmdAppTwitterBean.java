/*
 * Carries the fields shared by entries and comments: ids, type, sender, server and client creation
 * times, text and image id. Each has a plain getter and setter. A static loader restores one saved
 * object from a file.
 */
package com.cyvirex.android.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

public class MmdAppTwitterBean extends MmdAppBean {
	private static final long serialVersionUID = -569914850282171811L;
	
	public MmdAppTwitterBean() {
	
	}
	/**
	 * getHomepageTimeDescription in the subclass reads createtime as seconds and multiplies it by
	 * 1000.
	 */
	private int twitterId, twitterType, senderId, createtime, clientCreatetime;
	private String content, imageId;

	public int getClientCreatetime() {
		return clientCreatetime;
	}
	
	public String getContent() {
		return content;
	}

	public int getCreatetime() {
		return createtime;
	}

	
	public String getImageId() {
		return imageId;
	}
	
	public int getSenderId() {
		return senderId;
	}

	public int getTwitterId() {
		return twitterId;
	}

	public int getTwitterType() {
		return twitterType;
	}

	public void setClientCreatetime(int clientCreatetime) {
		this.clientCreatetime = clientCreatetime;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	public void setCreatetime(int createtime) {
		this.createtime = createtime;
	}
	public void setImageId(String imageId) {
		this.imageId = imageId;
	}
	public void setSenderId(int senderId) {
		this.senderId = senderId;
	}

	public void setTwitterId(int twitterId) {
		this.twitterId = twitterId;
	}
	public void setTwitterType(int twitterType) {
		this.twitterType = twitterType;
	}
	
	public static MmdAppTwitterBean readFromFile(String filePath) {
		// Null is returned in three cases: the file is missing, the stored object is not this
		// type, or any exception occurs. In that last case the stack trace is printed and nothing
		// is rethrown. Subclasses such as MmdAppTwitter pass the instanceof check.
		MmdAppTwitterBean bean= null;
		try {
			File file = new File(filePath);
			if (file.exists()) {
				FileInputStream fis = new FileInputStream(file);
				try {
					ObjectInputStream ois = new ObjectInputStream(fis);
					Object object = ois.readObject();
					if (object instanceof MmdAppTwitterBean) {
						bean = (MmdAppTwitterBean)object;
					}
					ois.close();
				} finally {
					// The file stream is closed in finally, even when readObject throws.
					fis.close();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
	
}
