/*
 * Holds a comment count kept as a string and the last MMDComment. Both start null, so callers must
 * not assume the count is a number.
 */
package com.cyvirex.android.model;

public class MMDComments extends MMDAppBean {
   private static final long serialVersionUID = 1L;
   private MMDComment last_comment;
   private String count;
public String getCount() {
	return count;
}
public void setCount(String count) {
	this.count = count;
}
public MMDComment getLast_comment() {
	return last_comment;
}
public void setLast_comment(MMDComment last_comment) {
	this.last_comment = last_comment;
}
}
