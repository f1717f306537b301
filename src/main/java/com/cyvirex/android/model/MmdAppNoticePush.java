/*
 * Holds the title, content and URL of one push message as a plain mutable bean extending
 * MmdAppBean; the three strings are independent, start as null, and the accessors only store and
 * return them.
 */
package com.cyvirex.android.model;

public class MmdAppNoticePush extends MmdAppBean {

    private static final long serialVersionUID = -4775805400058792783L;

    private String            pushTitle;

    private String            pushContent;

    private String            pushUrl;

    public MmdAppNoticePush() {
        super();

    }

    public String getPushContent() {
        return this.pushContent;
    }

    public String getPushTitle() {
        return this.pushTitle;
    }

    public String getPushUrl() {
        return this.pushUrl;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    public void setPushTitle(String pushTitle) {
        this.pushTitle = pushTitle;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

}
