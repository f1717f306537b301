/*
 * Names the reported work by its id, plus a result string.
 */
package com.cyvirex.android.entity;

/**
 * 举报作品的请求
 */
public class InformRequest {
	public String worksId;
	public String result;
}
