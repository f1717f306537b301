/*
 * Review sent for one order; price goes as a string, while star is an int.
 */
package com.cyvirex.android.entity;

import java.util.List;

/**
 * 发表评价的请求（star 0-10）
 */
public class EvaluationRequest {
	public String targetId;
	public String orderId;
	public String price;
	public String content;
	public int star;
	public List<String> photoPaths;
}
