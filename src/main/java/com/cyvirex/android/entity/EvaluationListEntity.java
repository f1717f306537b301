/*
 * A list of reviews, each with the reviewer, text, rating, price and any photo paths.
 */
package com.cyvirex.android.entity;

import java.util.List;

/**
 * 评价列表
 */
public class EvaluationListEntity {
	public List<EvaluationEntity> result;

	/** 一条评价 */
	public static class EvaluationEntity {
		public String realName;
		public String logo;
		public String content;
		public String createTimeFormat;
		public float star;
		public double price;
		public int count;
		/**
		 * Photos are an array here, while EvaluationRequest sends them as a List.
		 */
		public String[] photoPaths;
	}
}
