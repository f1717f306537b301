/*
 * Carries the generic ArrayList of HairTag type to Gson, which a raw class literal would lose
 * through erasure.
 */
package com.cyvirex.android.activity;

import com.google.gson.reflect.TypeToken;
import com.cyvirex.android.entity.HairTag;

import java.util.ArrayList;

/**
 * Gson 类型：发型标签列表（ArrayList<HairTag>）。
 */
class TagListTypeToken extends TypeToken<ArrayList<HairTag>> {

	TagListTypeToken(RankingTheStylistActivity owner) {
		super();
	}
}
