/*
 * Carries one platform notice as a mutable bean built on MmdAppTwitterBean: its type and id, a
 * read flag, a URL and an optional linked MmdAppTwitter. The accessors only store and return
 * fields, so the meaning of noticeType and isRead values comes from the code that sets them.
 */
package com.cyvirex.android.model;

/**
 * 平台推送消息
 */
public class MmdAppNotice extends MmdAppTwitterBean {

    private static final long serialVersionUID = 7723355785284409466L;

    // 通知类型
    private int               noticeType;

    private int               noticeId;

    private int               isRead;

    private String            url;

    /**
     * setTwitter keeps the passed reference rather than a copy, so later changes to that object
     * are visible through this notice.
     */
    private MmdAppTwitter     twitter;

    public MmdAppNotice() {
        super();

    }

    public int getIsRead() {
        return this.isRead;
    }

    public int getNoticeId() {
        return this.noticeId;
    }

    public int getNoticeType() {
        return this.noticeType;
    }

    public MmdAppTwitter getTwitter() {
        return this.twitter;
    }

    public String getUrl() {
        return this.url;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public void setNoticeId(int noticeId) {
        this.noticeId = noticeId;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }

    public void setTwitter(MmdAppTwitter twitter) {
        this.twitter = twitter;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
