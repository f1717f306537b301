/*
 * Chat message model built on MmdAppTwitterBean, adding receiver, count, question and image-size
 * fields. equals and hashCode both use receiver, sender, content and client create time. Chats
 * matching on those four therefore collapse to one entry in hash sets and maps.
 */
package com.cyvirex.android.model;

import com.cyvirex.android.account.UserSession;

public class MmdAppChat extends MmdAppTwitterBean {
	private static final long serialVersionUID = 1872944137501657230L;
	private int receiverId; 
	private int chatCount;
	private int questionId;
	private int imageWidth;
	private int imageHeight;
	
	/**
	 * Two chats are equal when receiver, sender, content and client create time all match. Null
	 * content counts as "".
	 */
	@Override
	public boolean equals(Object o) {
		boolean equals = false;
		if(o instanceof MmdAppChat){
			MmdAppChat chat = (MmdAppChat) o;
			Object content = getContent() == null ? "" : getContent();
			Object otherContent = chat.getContent() == null ? "" : chat.getContent();
			if(this.receiverId == chat.receiverId && getSenderId() == chat.getSenderId()
					&& content.equals(otherContent) && getClientCreatetime() == chat.getClientCreatetime()){
				equals = true;
			}
		}
		return equals;
	}

	public int getChatCount() {
		return chatCount;
	}
	
	/**
	 * Returns the other party from the session member's side. If the session member is the
	 * receiver, the sender id comes back, otherwise receiverId; for example, session member 7,
	 * receiver 7 and sender 9 give 9. Returns 0 when the session has no member.
	 */
	public int getChatMemberId(){
		 MmdAppMember member = UserSession.getInstance().getMember();
		 if(member != null) {
		     return  (member.getMemberId()==receiverId)? getSenderId():receiverId;
		 }else {
			 return 0;
		 }
	 }

	public int getImageHeight() {
		return imageHeight;
	}
	
	public int getImageWidth() {
		return imageWidth;
	}
	
	public int getQuestionId() {
		return questionId;
	}
	
    public int getReceiverId() {
		return receiverId;
	}

	@Override
    public int hashCode() { //虽然并不总是可以保证 a.equals(b) 时 a.hashCode()==b.hashCode()的成立。但是如果不能保证，这段hascode方法可能出现BUG
    	if(getContent() == null){
    		setContent("");
    	}
    	// Null content is first replaced through setContent(""), so hashing changes the object.
    	// Equal chats hash alike because every term comes from a field that equals compares. For
    	// example, receiver 2, sender 3, content "" (hash 0) and time 10 give 6 + 12 + 0 + 10 =
    	// 28, and int overflow simply wraps.
    	int hashCode = this.receiverId*3 + getSenderId()*4 + this.getContent().hashCode() + this.getClientCreatetime();
        return hashCode;
    }
  	
    public void setChatCount(int chatCount) {
		this.chatCount = chatCount;
	}


    public void setImageHeight(int imageHeight) {
		this.imageHeight = imageHeight;
	}
    
    public void setImageWidth(int imageWidth) {
		this.imageWidth = imageWidth;
	}
    
    public void setQuestionId(int questionId) {
		this.questionId = questionId;
	}

	public void setReceiverId(int receiverId) {
		this.receiverId = receiverId;
	}

}
