/*
 * Bean carrying one string, new_mobile, which starts empty rather than null.
 */
package com.cyvirex.android.model;

public class MMDMobile extends MMDAppBean {

    private static final long serialVersionUID = 1L;

    private String new_mobile = "";

    public String getNew_mobile() {
        return new_mobile;
    }

    public void setNew_mobile(String new_mobile) {
        this.new_mobile = new_mobile;
    }

}
