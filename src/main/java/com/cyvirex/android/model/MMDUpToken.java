/*
 * Bean carrying one uptoken string, which starts empty rather than null.
 */
package com.cyvirex.android.model;

public class MMDUpToken extends MMDAppBean {

    private static final long serialVersionUID = 1L;

    private String uptoken = "";

    public String getUptoken() {
        return uptoken;
    }

    public void setUptoken(String uptoken) {
        this.uptoken = uptoken;
    }

}
