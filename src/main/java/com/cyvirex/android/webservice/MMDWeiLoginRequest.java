/*
 * Request carrying one string weiboid, on top of MMDApiRequest's fields.
 */
package com.cyvirex.android.webservice;

/**
 * 微博登录请求
 *
 */
public class MMDWeiLoginRequest extends MMDApiRequest {

    private static final long serialVersionUID = 1L;
    /**
     * 用户ID
     */
    private String weiboid;

    public String getWeiboid() {
        return weiboid;
    }

    /**
     * Stored as given, with no check for null or empty values.
     */
    public void setWeiboid(String weiboid) {
        this.weiboid = weiboid;
    }
}
